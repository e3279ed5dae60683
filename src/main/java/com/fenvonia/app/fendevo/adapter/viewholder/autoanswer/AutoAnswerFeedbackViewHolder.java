/*
 * Holds the three feedback buttons of an auto-answer result and turns a tap on one of them into a
 * numeric code for an OnAutoAnswerFeedbackListener. The constructor finds the buttons by id and
 * gives each one a handler built from the listener alone, without this holder. The static send
 * methods pass the code to the listener and do nothing when the listener is null.
 */
package com.fenvonia.app.fendevo.adapter.viewholder.autoanswer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.listener.OnAutoAnswerFeedbackListener;

import unnamed.AutoAnswerFeedbackCorrectClickListener;
import unnamed.AutoAnswerFeedbackHelpfulClickListener;
import unnamed.AutoAnswerFeedbackSorryClickListener;

public class AutoAnswerFeedbackViewHolder extends RecyclerView.ViewHolder {
    private LinearLayout sorryButton;
    private LinearLayout helpfulButton;
    private LinearLayout correctButton;

    public AutoAnswerFeedbackViewHolder(View itemView, final OnAutoAnswerFeedbackListener listener) {
        super(itemView);

        sorryButton = itemView.findViewById(R.id.autoAnswerFeedbackSorry);
        helpfulButton = itemView.findViewById(R.id.autoAnswerFeedbackHelpful);
        correctButton = itemView.findViewById(R.id.autoAnswerFeedbackCorrect);

        sorryButton.setOnClickListener(AutoAnswerFeedbackSorryClickListener.create(listener));
        helpfulButton.setOnClickListener(AutoAnswerFeedbackHelpfulClickListener.create(listener));
        correctButton.setOnClickListener(AutoAnswerFeedbackCorrectClickListener.create(listener));
    }

    /**
     * This method is static because the feedback does not depend on a row position. The listener
     * tells the buttons apart only by the number: 1 here, 2 for helpful and 3 for correct, so
     * changing a value changes what the listener receives.
     */
    public static void sendSorryFeedback(OnAutoAnswerFeedbackListener listener, View view) {
        if ( listener != null ) {
            listener.onFeedbackClick(1);
        }
    }

    public static void sendHelpfulFeedback(OnAutoAnswerFeedbackListener listener, View view) {
        if ( listener != null ) {
            listener.onFeedbackClick(2);
        }
    }

    public static void sendCorrectFeedback(OnAutoAnswerFeedbackListener listener, View view) {
        if ( listener != null ) {
            listener.onFeedbackClick(3);
        }
    }
}
