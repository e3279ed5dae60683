/*
 * Shows lesson search results as DictionaryItemView rows, one SMLesson per position. This class
 * only creates the row views and binds to each row the lesson that getItem from the base adapter
 * returns.
 */
package com.fenvonia.app.studyroom2.page.dictionary.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.app.studyroom2.model.SMLesson;
import com.fenvonia.app.studyroom2.page.dictionary.DictionaryItemView;
import com.fenvonia.app.studyroom2.view.recyclerview.RecyclerViewAdapterBase;
import com.fenvonia.app.studyroom2.view.recyclerview.ViewWrapper;

public class SearchResultRecyclerAdapter extends RecyclerViewAdapterBase<SMLesson, DictionaryItemView> {

    public SearchResultRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    protected DictionaryItemView onCreateItemView(ViewGroup parent, int viewType) {
        return new DictionaryItemView(mContext);
    }

    @Override
    protected void onBindItemViewWrapper(ViewWrapper viewWrapper, int position) {
        View view = viewWrapper.itemView;

        // onCreateItemView here makes only DictionaryItemView rows, so this check binds every row
        // it creates and skips any other view.
        if (view instanceof DictionaryItemView) {
            SMLesson smLesson = getItem(position);
            ((DictionaryItemView) view).bind(smLesson);
        }
    }
}
