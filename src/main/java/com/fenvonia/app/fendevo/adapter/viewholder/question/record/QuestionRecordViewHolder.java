/*
 * Holds one question row of the record list: it finds ten child views once and exposes them
 * through getters to the binding code. It wires a click on the question container to report the
 * row's position to a listener given at construction. The lambda captures that listener, so it
 * stays fixed for the holder's life, and a null listener turns clicks into no-ops.
 */
package com.fenvonia.app.fendevo.adapter.viewholder.question.record;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.listener.OnQuestionItemClickListener;

public class QuestionRecordViewHolder extends RecyclerView.ViewHolder {

    private TextView textViewQuestionCategory;
    private TextView textViewQuestionTopic;
    private ImageView imageViewQuestionGridImage;
    private TextView textViewQuestionGridText;
    private TextView textViewQuestionTime;
    private RelativeLayout relativeLayoutProfileQuestionContainer;
    private TextView textViewReplyCount;

    private RelativeLayout relativeLayoutReactionSticker;
    private ImageView imageViewReactionSticker;
    private TextView textViewReactionSticker;


    /**
     * The listener is not stored in a field, only captured by the click lambda below. The layout
     * must contain relativeLayoutProfileQuestionContainer, or setting its click listener throws a
     * NullPointerException here.
     */
    public QuestionRecordViewHolder(View itemView, final OnQuestionItemClickListener listener) {
        super(itemView);
        relativeLayoutProfileQuestionContainer = (RelativeLayout) itemView.findViewById(R.id.relativeLayoutProfileQuestionContainer);
        textViewQuestionCategory = (TextView) itemView.findViewById(R.id.textViewQuestionCategory);
        textViewQuestionTopic = (TextView) itemView.findViewById(R.id.textViewQuestionTopic);
        imageViewQuestionGridImage = (ImageView) itemView.findViewById(R.id.imageViewQuestionGridImage);
        textViewQuestionGridText = (TextView) itemView.findViewById(R.id.textViewQuestionGridText);
        textViewQuestionTime = (TextView) itemView.findViewById(R.id.textViewQuestionTime);
        textViewReplyCount = (TextView) itemView.findViewById(R.id.textViewReplyCount);
        relativeLayoutReactionSticker = (RelativeLayout) itemView.findViewById(R.id.relativeLayoutReactionSticker);
        imageViewReactionSticker = (ImageView) itemView.findViewById(R.id.imageViewReactionSticker);
        textViewReactionSticker = (TextView) itemView.findViewById(R.id.textViewReactionSticker);

        // Only taps on this container reach the listener; taps on other child views are not routed
        // through this holder.
        relativeLayoutProfileQuestionContainer.setOnClickListener(view -> notifyItemClick(listener, view));
    }

    /**
     * Reports getLayoutPosition, the position as of the last layout pass. Right after items are
     * inserted or removed, this can differ from the item's index in the adapter's data until the
     * next layout.
     */
    public void notifyItemClick(OnQuestionItemClickListener listener, View view) {
        if (listener != null) {
            listener.onQuestionItemClick(getLayoutPosition());
        }
    }

    public TextView getTextViewQuestionCategory() {
        return textViewQuestionCategory;
    }

    public TextView getTextViewQuestionTopic() {
        return textViewQuestionTopic;
    }

    public ImageView getImageViewQuestionGridImage() {
        return imageViewQuestionGridImage;
    }

    public TextView getTextViewQuestionGridText() {
        return textViewQuestionGridText;
    }

    public TextView getTextViewQuestionTime() {
        return textViewQuestionTime;
    }

    public RelativeLayout getRelativeLayoutProfileQuestionContainer() {
        return relativeLayoutProfileQuestionContainer;
    }

    public TextView getTextViewReplyCount() {
        return textViewReplyCount;
    }

    public RelativeLayout getRelativeLayoutReactionSticker() {
        return relativeLayoutReactionSticker;
    }

    public ImageView getImageViewReactionSticker() {
        return imageViewReactionSticker;
    }

    public TextView getTextViewReactionSticker() {
        return textViewReactionSticker;
    }

}
