/*
 * Caches the views of a profile question row (category, topic, grid image and grid text, time,
 * reply count and a reaction sticker) and exposes them for the adapter to fill. Only the outer
 * container gets a click listener. A tap on that container reports the row's layout position
 * through onQuestionItemClick. Every other view is display-only from this holder's side, and
 * getters give the binding code direct access to each one.
 */
package com.fenvonia.app.fendevo.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.listener.OnQuestionItemClickListener;

import unnamed.ProfileQuestionItemClickListener;

public class ProfileQuestionViewHolder extends RecyclerView.ViewHolder {
    private RelativeLayout relativeLayoutProfileQuestionContainer;
    private TextView textViewQuestionCategory;
    private TextView textViewQuestionTopic;
    /**
     * Both the grid image and the grid text are cached. Which one is filled or shown is left to
     * the binding code.
     */
    private ImageView imageViewQuestionGridImage;
    private TextView textViewQuestionGridText;
    private TextView textViewQuestionTime;
    private TextView textViewReplyCount;
    /**
     * The sticker container is cached separately from its image and label, which lets binding show
     * or hide the image and label together.
     */
    private RelativeLayout relativeLayoutReactionSticker;
    private ImageView imageViewReactionSticker;
    private TextView textViewReactionSticker;

    public ProfileQuestionViewHolder(View itemView, OnQuestionItemClickListener listener) {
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

        // None of the child views gets a listener here. Taps on non-clickable children therefore
        // reach this container and report the whole row.
        relativeLayoutProfileQuestionContainer.setOnClickListener(ProfileQuestionItemClickListener.create(this, listener));
    }

    /**
     * The position is read at click time, so it matches the row this holder currently shows. It
     * can be NO_POSITION (-1) if the row has left the layout. With a null listener the tap does
     * nothing.
     */
    public void onQuestionClick(OnQuestionItemClickListener listener, View view) {
        if (listener != null) {
            int position = getLayoutPosition();
            listener.onQuestionItemClick(position);
        }
    }

    public TextView getTextViewQuestionCategory() { return textViewQuestionCategory; }
    public TextView getTextViewQuestionTopic() { return textViewQuestionTopic; }
    public ImageView getImageViewQuestionGridImage() { return imageViewQuestionGridImage; }
    public TextView getTextViewQuestionGridText() { return textViewQuestionGridText; }
    public TextView getTextViewQuestionTime() { return textViewQuestionTime; }
    public RelativeLayout getRelativeLayoutProfileQuestionContainer() { return relativeLayoutProfileQuestionContainer; }
    public TextView getTextViewReplyCount() { return textViewReplyCount; }
    public RelativeLayout getRelativeLayoutReactionSticker() { return relativeLayoutReactionSticker; }
    public ImageView getImageViewReactionSticker() { return imageViewReactionSticker; }
    public TextView getTextViewReactionSticker() { return textViewReactionSticker; }
}
