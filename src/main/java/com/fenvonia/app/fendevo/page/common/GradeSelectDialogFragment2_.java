/*
 * Subclass that completes GradeSelectDialogFragment2. In onCreate it fills the parent's argument
 * fields from the Bundle and obtains the section repository, and it inflates the default dialog
 * layout when the parent gives no view. After view creation it binds the title, grid and done
 * button before calling setupViews. Its builder writes the four argument values under the keys
 * injectArguments reads, so both sides must use the same strings. Because setupViews reads the
 * category and the repository, both are in place from onCreate, well before the views exist.
 */
package com.fenvonia.app.fendevo.page.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.fenvonia.api.api.model.CubeEnums.FendevoCategory;
import com.fenvonia.api.api.model.CubeEnums.GradeFlag;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.SectionRepository_;

import java.util.ArrayList;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GradeSelectDialogFragment2_ extends GradeSelectDialogFragment2 implements HasViews, OnViewChangedListener
{
	/**
	 * Key for the category field; the key name differs from the field it fills.
	 */
	public static final String CHAPTER_CATEGORY_ARG = "chapterCategory";
	public static final String GRADE_FLAG_ARG = "gradeFlag";
	public static final String REMOVE_GRADES_ARG = "removeGrades";
	public static final String TITLE_ARG = "title";
	private View contentView_;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The swap makes registerOnViewChangedListener attach this fragment to its own notifier;
		// the previous notifier comes back after super.onCreate.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		injectDependencies(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View findViewById(int id) {
		// No hierarchy exists before onCreateView or after onDestroyView, so lookups return null.
		if (contentView_ == null) return null;
		return contentView_.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView_ = super.onCreateView(inflater, container, savedInstanceState);
		// Inflates the default dialog layout only if the parent produced no view.
		if (contentView_ == null) {
			contentView_ = inflater.inflate(R.layout.dialog_fragment_default, container, false);
		}
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		// Cleared so later lookups return null and the old hierarchy is not held.
		contentView_ = null;
		super.onDestroyView();
	}

	private void injectDependencies(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		injectArguments();
		// Obtained before super.onCreate so that setupViews can query chapters by category.
		sectionRepository = SectionRepository_.getInstance_(getActivity());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		gridViewDialog = ((GridView) hasViews.findViewById(R.id.gridViewDialog));
		textViewDialogTitle = ((TextView) hasViews.findViewById(R.id.textViewDialogTitle));
		buttonDialogDone = ((Button) hasViews.findViewById(R.id.buttonDialogDone));
		// Only the done button gets a handler here; grid taps are wired inside setupViews.
		if (buttonDialogDone != null) {
			buttonDialogDone.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View view) {
					GradeSelectDialogFragment2_.this.confirm();
				}
			});
		}
		// Runs after the three views are assigned, since setupViews writes to the title and the
		// grid.
		setupViews();
	}

	private void injectArguments()
	{
		Bundle args_ = getArguments();
		if (args_!= null)
		{
			// Absent keys leave the field untouched, so gradeFlag, category, title and
			// removeGrades stay null when not passed.
			if (args_.containsKey("gradeFlag")) {
				this.gradeFlag = ((GradeFlag) args_.getSerializable("gradeFlag"));
			}
			if (args_.containsKey("chapterCategory")) {
				this.category = ((FendevoCategory) args_.getSerializable("chapterCategory"));
			}
			if (args_.containsKey("title")) {
				this.title = args_.getString("title");
			}
			if (args_.containsKey("removeGrades")) {
				// Restored as a raw list; the builder writes GradeFlag elements under this key.
				this.removeGrades = ((ArrayList)args_.getSerializable("removeGrades"));
			}
		}
	}

	public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, GradeSelectDialogFragment2> {
		@Override
		public GradeSelectDialogFragment2 build() {
			GradeSelectDialogFragment2_ fragment_ = new GradeSelectDialogFragment2_();
			// The arguments set here are what injectArguments reads on create.
			fragment_.setArguments(this.args);
			return fragment_;
		}

		public FragmentBuilder_ gradeFlag(GradeFlag gradeFlag) {
			this.args.putSerializable("gradeFlag", gradeFlag);
			return this;
		}

		public FragmentBuilder_ chapterCategory(FendevoCategory category) {
			this.args.putSerializable("chapterCategory", category);
			return this;
		}

		public FragmentBuilder_ title(String title) {
			this.args.putString("title", title);
			return this;
		}

		public FragmentBuilder_ removeGrades(ArrayList<GradeFlag> removeGrades) {
			this.args.putSerializable("removeGrades", removeGrades);
			return this;
		}

	}
}
