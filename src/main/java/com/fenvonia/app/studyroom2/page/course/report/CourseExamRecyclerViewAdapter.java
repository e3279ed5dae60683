/*
 * Adapts a list of course exam entries to CourseExamItemView rows. A tap on a row opens the
 * problem report for that entry, under whichever course the program currently has selected.
 */
package com.fenvonia.app.studyroom2.page.course.report;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.app.studyroom2.framework.SRActivity;
import com.fenvonia.app.studyroom2.model.SMCourseAExam;
import com.fenvonia.app.studyroom2.page.SRNav;
import com.fenvonia.app.studyroom2.view.recyclerview.RecyclerViewAdapterBase;
import com.fenvonia.app.studyroom2.view.recyclerview.ViewWrapper;

import java.util.ArrayList;

class CourseExamRecyclerViewAdapter extends RecyclerViewAdapterBase<SMCourseAExam, CourseExamItemView> {
  // --- Constructor(s)

  CourseExamRecyclerViewAdapter(Context context, ArrayList<SMCourseAExam> list) {
    super(context);
    itemAddAll(list);
  }

  // --- Overriding

  @Override
  protected CourseExamItemView onCreateItemView(ViewGroup parent, int viewType) {
    return new CourseExamItemView(mContext);
  }

  @Override
  protected void onBindItemViewWrapper(ViewWrapper<CourseExamItemView> viewWrapper, final int position) {
    View itemView = viewWrapper.itemView;
    if(itemView instanceof CourseExamItemView){
      ((CourseExamItemView) itemView).bind(position, getItem(position), null);
    }
  }

  @Override
  public boolean onItemClick(RecyclerView.ViewHolder holder, int position) {
    // The course id comes from the program's current course, not from the entry, so the report
    // opens under whichever course is current when the row is tapped. mContext must be an
    // SRActivity for the cast to succeed. Returning true marks the click as handled.
    SMCourseAExam data = getItem(position);
    String courseId = data.mModel.Program.getCurrentCourse().Id;
    SRNav.ShowReportProblem((SRActivity) mContext, courseId, data.mProblemId);
    return true;
  }
}
