/*
 * Builds the course report's progress list: one entry per lesson in the course's order, then a
 * single entry for the course exam. Each entry is bound to a LessonProcessItemView.
 */
package com.fenvonia.app.studyroom2.page.course.report;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.app.studyroom2.model.SMCourse;
import com.fenvonia.app.studyroom2.model.SMLesson;
import com.fenvonia.app.studyroom2.page.course.CourseContents;
import com.fenvonia.app.studyroom2.view.recyclerview.RecyclerViewAdapterBase;
import com.fenvonia.app.studyroom2.view.recyclerview.ViewWrapper;

import java.util.ArrayList;

class LessonProcessRecyclerViewAdapter extends RecyclerViewAdapterBase<CourseContents, LessonProcessItemView> {
  // --- Constructor(s)

  LessonProcessRecyclerViewAdapter(Context context, SMCourse item) {
    super(context);

    ArrayList<CourseContents> list = new ArrayList<>();
    for(SMLesson lesson : item.getLessons()){
      list.add(new CourseContents(lesson));
    }
    // The exam entry is added last, so it is always the final row. LessonProcessItemView.bind
    // styles each row by whether its data is an SMLesson, which is how this row can be told apart
    // from the lesson rows before it.
    list.add(new CourseContents(item.getExam()));

    itemAddAll(list);
  }

  // --- Overriding

  @Override
  protected LessonProcessItemView onCreateItemView(ViewGroup parent, int viewType) {
    return new LessonProcessItemView(mContext);
  }

  @Override
  protected void onBindItemViewWrapper(ViewWrapper<LessonProcessItemView> viewWrapper, final int position) {
    View itemView = viewWrapper.itemView;
    if(itemView instanceof LessonProcessItemView){
      ((LessonProcessItemView) itemView).bind(getItem(position));
    }
  }
}
