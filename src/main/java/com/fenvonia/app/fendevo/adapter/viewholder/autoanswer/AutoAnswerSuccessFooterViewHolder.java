/*
 * Holds the two buttons at the foot of an auto-answer success list and reports their taps to an
 * OnQuestionItemClickListener. It reuses the listener's profile and reply callbacks, and each tap
 * carries the row's layout position.
 */
package com.fenvonia.app.fendevo.adapter.viewholder.autoanswer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.listener.OnQuestionItemClickListener;

import unnamed.AutoAnswerAskToBapullerClickListener;
import unnamed.AutoAnswerRetakePhotoClickListener;

public class AutoAnswerSuccessFooterViewHolder extends RecyclerView.ViewHolder {
    private TextView askToBapullerButton;
    private TextView retakePhotoButton;

    public AutoAnswerSuccessFooterViewHolder(View v, final OnQuestionItemClickListener listener) {
        super(v);

        askToBapullerButton = v.findViewById(R.id.askToBapullerBtn);
        retakePhotoButton = v.findViewById(R.id.retakePhotoBtn);

        askToBapullerButton.setOnClickListener(AutoAnswerAskToBapullerClickListener.create(this, listener));
        retakePhotoButton.setOnClickListener(AutoAnswerRetakePhotoClickListener.create(this, listener));
    }

    /**
     * This calls onProfileItemClick with a null view, so that callback in the listener must accept
     * a null view as well as a real profile image.
     */
    public void clickAskToBapuller(OnQuestionItemClickListener listener, View view) {
        if ( listener != null ) {
            listener.onProfileItemClick(null, getLayoutPosition());
        }
    }

    /**
     * A retake tap is reported as onReplyItemClick with the layout position, so the listener
     * shares that callback with any other caller of it.
     */
    public void clickRetakePhoto(OnQuestionItemClickListener listener, View view) {
        if ( listener != null ) {
            listener.onReplyItemClick(getLayoutPosition());
        }
    }

    public TextView getAskToBapullerBtn() {
        return askToBapullerButton;
    }

    public TextView getRetakePhotoBtn() {
        return retakePhotoButton;
    }
}
