/*
 * Subclass that completes the deprecated multi-grade dialog. During onCreate it reads the grades
 * argument into selectedGrades, and it inflates the grade select layout if the parent gives none.
 * After view creation it binds the grid, done button and select-all text before calling
 * populateGrades. The builder stores the EnumSet under the same key injectArguments reads. Callers
 * need to set grades through the builder, since populateGrades walks selectedGrades without a null
 * check.
 */
package com.fenvonia.app.fendevo.page.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.fenvonia.api.api.model.CubeEnums.GradeFlag;
import com.fenvonia.app.fendevo.R;

import java.util.EnumSet;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Deprecated
public final class GradeSelectDialogFragment_
  extends GradeSelectDialogFragment
  implements HasViews, OnViewChangedListener
{
  public static final String GRADES_ARG = "grades";

  private View contentView_;
  private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Swapping notifiers attaches this fragment to its own notifier during injection; the earlier
    // notifier is restored after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
    injectDependencies(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id)
  {
    // Lookups before onCreateView or after onDestroyView return null.
    if (contentView_ == null) {
      return null;
    }
    return contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    // Falls back to the grade select layout when the parent makes no view.
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.dialog_fragment_grade_select, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView()
  {
    // Clearing it makes later lookups return null and frees the old hierarchy.
    contentView_ = null;
    super.onDestroyView();
  }

  private void injectDependencies(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectArguments();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    viewChangedNotifier_.notifyViewChanged(this);
  }

  public static FragmentBuilder_ builder()
  {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.gridViewGrade = ((GridView) hasViews.findViewById(R.id.gridViewGrade));
    this.buttonDialogDone = ((Button) hasViews.findViewById(R.id.buttonDialogDone));
    this.textViewGradeAll = ((TextView) hasViews.findViewById(R.id.textViewGradeAll));
    // Views missing from the layout are skipped rather than given listeners.
    if (this.textViewGradeAll != null) {
      this.textViewGradeAll.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          GradeSelectDialogFragment_.this.toggleSelectAll();
        }
      });
    }
    if (this.buttonDialogDone != null) {
      this.buttonDialogDone.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          GradeSelectDialogFragment_.this.confirmSelection();
        }
      });
    }
    // Called after binding because it sets the grid's adapter and item listener.
    populateGrades();
  }

  private void injectArguments() {
    Bundle args_ = getArguments();
    if (args_ != null) {
      if (args_.containsKey("grades")) {
        // Restored as a raw EnumSet; the builder writes an EnumSet of GradeFlag under this key.
        this.selectedGrades = ((EnumSet)args_.getSerializable("grades"));
      }
    }
  }

  public static class FragmentBuilder_
    extends FragmentBuilder<FragmentBuilder_, GradeSelectDialogFragment>
  {
    @Override
    public GradeSelectDialogFragment build()
    {
      GradeSelectDialogFragment_ fragment_ = new GradeSelectDialogFragment_();
      // These arguments are read back by injectArguments in onCreate.
      fragment_.setArguments(this.args);
      return fragment_;
    }

    public FragmentBuilder_ grades(EnumSet<GradeFlag> grades)
    {
      this.args.putSerializable("grades", grades);
      return this;
    }
  }
}
