/*
 * Holds the header row of the tutor reply grid. It only looks up its container, count and chapter
 * views once, without any click handling, and the adapter fills them through the getters.
 */
package com.fenvonia.app.fendevo.adapter.viewholder.tutor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;

/**
 * 튜터 리플라이 그리드 헤더 뷰홀더 클래스
 */
public class TutorReplyHeaderViewHolder extends RecyclerView.ViewHolder {
    private LinearLayout gridHeaderContainer;
    private TextView replyCountView;
    private TextView replyChapterView;

    /**
     * It takes no listener because the header reacts to no input.
     */
    public TutorReplyHeaderViewHolder(View itemView) {
        super(itemView);

        gridHeaderContainer = (LinearLayout) itemView.findViewById(R.id.tutorReplyGridHeaderContainer);
        replyCountView = (TextView) itemView.findViewById(R.id.tutorReplyGridHeaderReplyCount);
        replyChapterView = (TextView) itemView.findViewById(R.id.tutorReplyGridHeaderReplyChapter);
    }

    public LinearLayout getTutorReplyGridHeaderContainer() {
        return gridHeaderContainer;
    }

    public TextView getTutorReplyGridHeaderReplyCount() {
        return replyCountView;
    }

    public TextView getTutorReplyGridHeaderReplyChapter() {
        return replyChapterView;
    }
}
