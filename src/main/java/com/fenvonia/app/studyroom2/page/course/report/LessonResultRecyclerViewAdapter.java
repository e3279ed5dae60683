/*
 * Adapts a list of lessons to LessonResultItemView rows, giving each row its lesson by position.
 * All counting is done in the row's bind.
 */
package com.fenvonia.app.studyroom2.page.course.report;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.app.studyroom2.model.SMLesson;
import com.fenvonia.app.studyroom2.view.recyclerview.RecyclerViewAdapterBase;
import com.fenvonia.app.studyroom2.view.recyclerview.ViewWrapper;

import java.util.ArrayList;

class LessonResultRecyclerViewAdapter extends RecyclerViewAdapterBase<SMLesson, LessonResultItemView> {
    // --- Constructor(s)

    LessonResultRecyclerViewAdapter(Context context, ArrayList<SMLesson> item) {
        super(context);
        itemAddAll(item);
    }

    // --- Overriding

    @Override
    protected LessonResultItemView onCreateItemView(ViewGroup parent, int viewType) {
        return new LessonResultItemView(mContext);
    }

    @Override
    protected void onBindItemViewWrapper(ViewWrapper<LessonResultItemView> viewWrapper, final int position) {
        View itemView = viewWrapper.itemView;
        // bind recounts against the current course exam each time a row is shown, so a recycled
        // row reflects the exam's state at that moment.
        if(itemView instanceof LessonResultItemView){
            ((LessonResultItemView) itemView).bind(getItem(position));
        }
    }

}
