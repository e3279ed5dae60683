/*
 * Holds the image, text, name and profile image of one reply in an auto-answer solution list and
 * routes taps on them to an OnReplyViewItemClickListener with the row's layout position. Image and
 * text taps both report onReplyItemClick, while the name and the profile image both report
 * onProfileItemClick. The listener therefore sees two kinds of event from four views.
 */
package com.fenvonia.app.fendevo.adapter.viewholder.autoanswer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.interactor.OnReplyViewItemClickListener;

import unnamed.AutoAnswerReplyBapullerClickListener;
import unnamed.AutoAnswerReplyImageClickListener;
import unnamed.AutoAnswerReplyTextClickListener;

public class AutoAnswerSolutionReplyViewHolder extends RecyclerView.ViewHolder {

    private ImageView replyImage;
    private TextView replyText;
    private TextView replyBapullerName;
    private ImageView replyBapullerProfile;

    /**
     * The layout must contain all four ids; a missing one makes findViewById return null, and the
     * setOnClickListener call on it would throw.
     */
    public AutoAnswerSolutionReplyViewHolder(View v, final OnReplyViewItemClickListener listener) {
        super(v);

        replyImage = v.findViewById(R.id.autoAnswerSolutionReplyImage);
        replyText = v.findViewById(R.id.autoAnswerSolutionReplyText);
        replyBapullerName = v.findViewById(R.id.autoAnswerSolutionReplyBapuller);
        replyBapullerProfile = v.findViewById(R.id.autoAnswerSolutionReplyBapullerProfile);

        replyImage.setOnClickListener(AutoAnswerReplyImageClickListener.create(this, listener));
        replyText.setOnClickListener(AutoAnswerReplyTextClickListener.create(this, listener));
        replyBapullerName.setOnClickListener(AutoAnswerReplyBapullerClickListener.create(this, listener));
        // The profile image uses an inline listener that captures the final listener parameter and
        // calls the same callback as clickReplyBapuller, checking for null at click time.
        replyBapullerProfile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if ( listener != null ) {
                    listener.onProfileItemClick(getLayoutPosition());
                }
            }
        });
    }

    /**
     * Image and text lead to the same callback with the same position, so the listener cannot tell
     * which of the two was tapped.
     */
    public void clickReplyImage(OnReplyViewItemClickListener listener, View view) {
        if ( listener != null ) {
            listener.onReplyItemClick(getLayoutPosition());
        }
    }

    public void clickReplyText(OnReplyViewItemClickListener listener, View view) {
        if ( listener != null ) {
            listener.onReplyItemClick(getLayoutPosition());
        }
    }

    public void clickReplyBapuller(OnReplyViewItemClickListener listener, View view) {
        if ( listener != null ) {
            listener.onProfileItemClick(getLayoutPosition());
        }
    }

    public ImageView getAutoAnswerSolutionReplyImage() {
        return replyImage;
    }

    public TextView getAutoAnswerSolutionReplyText() {
        return replyText;
    }

    public TextView getAutoAnswerSolutionReplyBapuller() {
        return replyBapullerName;
    }

    public ImageView getAutoAnswerSolutionReplyBapullerProfile() {
        return replyBapullerProfile;
    }
}
