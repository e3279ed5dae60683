/*
 * Shows questions in a list that may have a header, reusing the question row layout and
 * SimpleQuestionRecyclerAdapter.bindQuestion to fill each row. Whether the header exists depends
 * only on the header data kept in the base class, and there is never a footer. The header counts
 * as one position when present, so getChapter shifts adapter positions by that count before
 * reading the data list.
 */
package com.fenvonia.app.fendevo.adapter.recyclerview.question;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.api.api.model.v2.chapter.ChapterDisplayResult;
import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.viewholder.QuestionViewHolder;
import com.fenvonia.app.fendevo.listener.OnQuestionItemClickListener;

import net.fendevo.library.adapter.HeaderSimpleRecyclerViewAdapter;

public class HeaderSimpleQuestionRecyclerAdapter<H, F>
        extends HeaderSimpleRecyclerViewAdapter<QuestionResult, H, F> {

    protected OnQuestionItemClickListener mQuestionItemClickListener;

    public void clearListener() {
        mQuestionItemClickListener = null;
    }

    public void setOnQuestionItemClickListener(OnQuestionItemClickListener questionItemClickListener) {
        mQuestionItemClickListener = questionItemClickListener;
    }

    @Override
    public boolean useHeader() {
        // A header exists exactly when header data has been set, so setting or clearing it changes
        // getHeaderCount.
        return mHeaderData != null;
    }

    @Override
    public boolean useFooter() {
        return false;
    }

    @Override
    public int getHeaderCount() {
        // Either 0 or 1; getChapter subtracts this to turn an adapter position into a data index.
        return useHeader() ? 1 : 0;
    }

    @Override
    public int getFooterCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateBasicViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        View view = mInflater.inflate(R.layout.mvp_item_question, parent, false);
        // The listener is copied into the holder here, so setOnQuestionItemClickListener must come
        // before rows are created.
        return new QuestionViewHolder(view, mQuestionItemClickListener);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindBasicItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindQuestionItem((QuestionViewHolder) holder, position);
    }

    private void bindQuestionItem(QuestionViewHolder holder, int position) {
        // Uses the same static binder as the plain question adapter so both lists draw identical
        // rows.
        SimpleQuestionRecyclerAdapter.bindQuestion(holder, mDataList.get(position));
    }

    public ChapterDisplayResult getChapter(int position) throws Exception {
        if (useHeader()) {
            // With a header, adapter position 3 reads data index 2; an index outside the list
            // throws from the list.
            return mDataList.get(position - getHeaderCount()).getChapter();
        } else {
            return mDataList.get(position).getChapter();
        }
    }
}
