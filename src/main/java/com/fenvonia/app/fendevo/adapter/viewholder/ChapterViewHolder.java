/*
 * Binds one chapter row whose title view carries the chapter object as its tag. A tap anywhere on
 * the row becomes onChapterSelected with that chapter.
 */
package com.fenvonia.app.fendevo.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvonia.api.api.model.CubeChapter;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.page.listener.ChapterSelectedListener;

import unnamed.ChapterItemClickListener;

@Deprecated
public class ChapterViewHolder extends RecyclerView.ViewHolder {
    private TextView chapterTitle;
    private View sequentialLine;

    public ChapterViewHolder(View itemView, ChapterSelectedListener listener) {
        super(itemView);
        chapterTitle = (TextView) itemView.findViewById(R.id.chapterTitle);
        itemView.setOnClickListener(ChapterItemClickListener.create(this, listener));
        sequentialLine = itemView.findViewById(R.id.sequentialLine);
    }

    /**
     * Reads the chapter from the title's tag at click time, so binding must set a CubeChapter tag
     * on the title. A missing tag reaches the listener as null, and a tag of any other type throws
     * ClassCastException.
     */
    public void onChapterClick(ChapterSelectedListener listener, View v) {
        if (listener != null) listener.onChapterSelected((CubeChapter) chapterTitle.getTag());
    }

    public TextView getTextView() {
        return chapterTitle;
    }
    public View getSequentialLineView() {
        return sequentialLine;
    }
}
