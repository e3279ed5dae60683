/*
 * Holds the title, chapter, image and bottom spacer view of the question shown in an auto-answer
 * success list. Only the question image gets a click handler, built from this holder and the
 * listener. A tap reports onQuestionItemClick with the row's layout position, and nothing happens
 * when the listener is null.
 */
package com.fenvonia.app.fendevo.adapter.viewholder.autoanswer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.listener.OnQuestionItemClickListener;

import unnamed.AutoAnswerSuccessQuestionClickListener;

public class AutoAnswerSuccessQuestionViewHolder extends RecyclerView.ViewHolder {

    private TextView questionTitle;
    private TextView questionChapter;
    private ImageView questionImage;
    private View bottomEmptyView;

    /**
     * The layout must contain all four ids, because a missing autoAnswerQuestionImage makes
     * findViewById return null and the setOnClickListener call throw.
     */
    public AutoAnswerSuccessQuestionViewHolder(View v, final OnQuestionItemClickListener listener) {
        super(v);

        questionTitle = v.findViewById(R.id.autoAnswerTitle);
        questionChapter = v.findViewById(R.id.autoAnswerChapter);
        questionImage = v.findViewById(R.id.autoAnswerQuestionImage);
        bottomEmptyView = v.findViewById(R.id.autoAnswerBottomEmptyView);

        questionImage.setOnClickListener(AutoAnswerSuccessQuestionClickListener.create(this, listener));
    }

    public void clickQuestion(OnQuestionItemClickListener listener, View view) {
        if ( listener != null ) {
            listener.onQuestionItemClick(getLayoutPosition());
        }
    }

    public ImageView getAutoAnswerQuestionImage() {
        return questionImage;
    }

    public TextView getAutoAnswerTitle() {
        return questionTitle;
    }

    public TextView getAutoAnswerChapter() {
        return questionChapter;
    }

    public View getAutoAnswerBottomEmptyView() {
        return bottomEmptyView;
    }
}
