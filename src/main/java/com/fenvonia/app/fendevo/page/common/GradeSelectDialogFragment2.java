/*
 * Single-choice grade dialog that shows grades in a grid, highlights one, and reports it through
 * OnGradeFlagListener when the done button is pressed. setupViews narrows the full grade list by
 * dropping grades with no chapters in the given category, grades the caller asked to remove, and
 * None. It then hands that same list to an adapter that tracks the highlighted grade. Taps change
 * only the adapter's selection; confirm either reports the selection and closes, or shows a
 * message if nothing is chosen or no listener is set. A flag set in show and cleared in onDismiss
 * keeps the dialog from being shown twice at once.
 */
package com.fenvonia.app.fendevo.page.common;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums.FendevoCategory;
import com.fenvonia.api.api.model.CubeEnums.GradeFlag;
import com.fenvonia.api.api.model.CubeSectionResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.SectionRepository;
import com.fenvonia.app.fendevo.page.FendevoDialogFragment;
import com.fenvonia.app.fendevo.page.listener.OnGradeFlagListener;
import com.fenvonia.app.fendevo.util.UserUtil;

import java.util.ArrayList;
import java.util.EnumSet;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

import unnamed.GradeSelectItemClickListener2;

/**
 * 단일 선택 리스트 팝업
 */
@EFragment(R.layout.dialog_fragment_default)
public class GradeSelectDialogFragment2 extends FendevoDialogFragment
{
	@ViewById
	TextView textViewDialogTitle;

	@ViewById
	GridView gridViewDialog;

	@ViewById
	Button buttonDialogDone;

	@Bean
	SectionRepository sectionRepository;

	@FragmentArg
	GradeFlag gradeFlag;

	@FragmentArg
	FendevoCategory category;

	@FragmentArg
	String title;

	@FragmentArg
	ArrayList<GradeFlag> removeGrades;

	private OnGradeFlagListener gradeFlagListener;
	private GradeArrayAdapter adapter;
	/**
	 * Starts with every grade and is filtered in setupViews before the adapter is built from it,
	 * so selectGrade can index it with grid positions.
	 */
	private ArrayList<GradeFlag> grades = new ArrayList<>(EnumSet.allOf(GradeFlag.class));

	// 대단원이 하나도 없는 학년을 제외시켜야 한다.
	private ArrayList<GradeFlag> allGrades = new ArrayList<>(EnumSet.allOf(GradeFlag.class));

	/**
	 * True from show until onDismiss.
	 */
	private boolean isShowing = false;

	@AfterViews
	void setupViews()
	{
		if (Text.isNotEmpty(title))
		{
			textViewDialogTitle.setText(title);
		}

		// 대단원이 하나도 없는 학년을 제외시키기
		if (category != null && category != FendevoCategory.None)
		{
			// Removing a grade already absent from allGrades does nothing, so repeated grades
			// among the chapters are harmless.
			for (CubeSectionResult chapter : sectionRepository.getGradeWithChapters(category))
			{
				allGrades.remove(chapter.grade);
			}

			for (GradeFlag gradeFlag : allGrades)
			{
				grades.remove(gradeFlag);
			}
		}

		// grade 제거
		if (removeGrades != null && removeGrades.size() > 0)
		{
			for(GradeFlag gradeFlag : removeGrades)
			{
				grades.remove(gradeFlag);
			}
		}

		// None is dropped in every case, even when no category is given.
		grades.remove(GradeFlag.None);

		// The gradeFlag argument becomes the initial highlight; if it is null, nothing is
		// highlighted until a tap.
		adapter = new GradeArrayAdapter(getActivity(), R.layout.item_category, grades, gradeFlag);
		gridViewDialog.setAdapter(adapter);
		gridViewDialog.setOnItemClickListener(GradeSelectItemClickListener2.create(this));
	}

	public void selectGrade(AdapterView<?> parent, View view, int position, long id)
	{
		// Looks the grade up by grid position in grades, the same list the adapter was built from.
		GradeFlag grade = grades.get(position);
		adapter.setSelectedGrade(grade);

		adapter.notifyDataSetChanged();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Tapping outside must not close the dialog; getDialog requires the fragment to be shown
		// as a dialog.
		getDialog().setCanceledOnTouchOutside(false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void show(FragmentManager manager, String tag)
	{
		// 중복 클릭 방지
		if (!isShowing)
		{
			// The flag is set after super.show, so a repeat call before dismissal is ignored;
			// onDismiss clears it for the next show.
			super.show(manager, tag);
			isShowing = true;
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		isShowing = false;
		super.onDismiss(dialog);
	}

	@Click
	void confirm()
	{
		// Both a listener and a highlighted grade are needed to report and close.
		if (gradeFlagListener != null && adapter.getSelectedGrade() != null)
		{
			gradeFlagListener.onGradeFlag(adapter.getSelectedGrade()); // selected grade
			this.dismissAllowingStateLoss();
		}
		else
		{
			// Any exception from building the message, such as getString on a detached fragment,
			// is swallowed so a tap cannot crash.
			try
			{
				Toast.makeText(getActivity(), getString(R.string.gradeSelectMessage), Toast.LENGTH_SHORT).show();
			}
			catch (Exception e) {}
		}
	}

	public void setOnGradeFlagListener(OnGradeFlagListener onGradeFlagListener)
	{
		gradeFlagListener = onGradeFlagListener;
	}

	///////////////////
	// Adapter
	///////////////////

	class GradeArrayAdapter extends ArrayAdapter<GradeFlag>
	{
		private int layoutResource;
		private LayoutInflater inflater;
		private ArrayList<GradeFlag> items;
		private GradeFlag selectedGrade;

		/**
		 * textViewResourceId is the row layout inflated for each cell, not a text view id.
		 */
		public GradeArrayAdapter(Context context, int textViewResourceId, ArrayList<GradeFlag> objects, GradeFlag selectedGrade)
		{
			super(context, textViewResourceId, objects);
			this.layoutResource = textViewResourceId;
			this.items = objects;
			this.selectedGrade = selectedGrade;

			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			GradeFlag grade = getItem(position);
			GradeViewHolder gradeViewHolder;
			/* create a new view of the layout and inflate it in the row */
			if (convertView == null)
			{
				convertView = inflater.inflate(layoutResource, parent, false);
				gradeViewHolder = new GradeViewHolder();
				gradeViewHolder.textViewGrade = (TextView) convertView.findViewById(R.id.textViewCategory);
				convertView.setTag(gradeViewHolder);
			} else {
				gradeViewHolder = (GradeViewHolder) convertView.getTag();
			}

			gradeViewHolder.textViewGrade.setText(UserUtil.getGradeName(mActivity, grade));
			// Marks the cell selected only for the highlighted grade; enum constants compare by
			// identity.
			gradeViewHolder.textViewGrade.setSelected(grade == selectedGrade);
			return convertView;
		}

		public void setSelectedGrade(GradeFlag gradeFlag)
		{
			this.selectedGrade = gradeFlag;
		}

		public GradeFlag getSelectedGrade()
		{
			return selectedGrade;
		}

		@Override
		public int getCount()
		{
			// Counts the list given at construction, which is the same list selectGrade indexes.
			return items.size();
		}

		/* view holder class */
		public class GradeViewHolder
		{
			public TextView textViewGrade;
		}
	}
}
