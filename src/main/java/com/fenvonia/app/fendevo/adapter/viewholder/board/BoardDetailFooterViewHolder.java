/*
 * Footer row that asks for the next page of comments: a tap on the button hides it and shows the
 * loading ring, then calls onBoardNextCommentClick, while the getters let callers put the two
 * views back after loading.
 */
package com.fenvonia.app.fendevo.adapter.viewholder.board;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.listener.board.OnBoardDetailItemClickListener;

public class BoardDetailFooterViewHolder extends RecyclerView.ViewHolder {

    private TextView buttonComment;
    private ProgressBar progressBarLoadingRing;

    public BoardDetailFooterViewHolder(View itemView, final OnBoardDetailItemClickListener listener) {
        super(itemView);
        buttonComment = (TextView) itemView.findViewById(R.id.buttonComment);
        progressBarLoadingRing = (ProgressBar) itemView.findViewById(R.id.progressBarLoadingRing);

        buttonComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The swap happens before the null check, so the button is hidden and cannot be
                // tapped again even when no listener is set.
                progressBarLoadingRing.setVisibility(View.VISIBLE);
                buttonComment.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onBoardNextCommentClick();
                }
            }
        });
    }

    public TextView getButtonComment() {
        return buttonComment;
    }

    public ProgressBar getProgressBarLoadingRing() {
        return progressBarLoadingRing;
    }
}
