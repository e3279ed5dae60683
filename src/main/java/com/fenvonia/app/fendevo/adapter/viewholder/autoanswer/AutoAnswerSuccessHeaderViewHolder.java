/*
 * Holds the header of an auto-answer success list: a message, a grade message and a grade button
 * whose tap calls onDefaultViewClickListener on the given listener.
 */
package com.fenvonia.app.fendevo.adapter.viewholder.autoanswer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.listener.OnDefaultViewClickListener;

import unnamed.AutoAnswerSuccessHeaderClickListener;

public class AutoAnswerSuccessHeaderViewHolder extends RecyclerView.ViewHolder {
    /**
     * These fields have no access modifier, so classes in this package can reach them directly as
     * well as through the getters.
     */
    TextView headerMessage;
    TextView gradeMessage;
    TextView gradeButton;

    public AutoAnswerSuccessHeaderViewHolder(View v, final OnDefaultViewClickListener listener) {
        super(v);

        headerMessage = v.findViewById(R.id.autoAnswerSuccessHeaderMessage);
        gradeMessage = v.findViewById(R.id.autoAnswerSuccessGradeMessage);
        gradeButton = v.findViewById(R.id.autoAnswerSuccessGradeButton);

        gradeButton.setOnClickListener(AutoAnswerSuccessHeaderClickListener.create(listener));
    }

    /**
     * This method is static and takes no position, since the header's handler is built from the
     * listener only; a null listener makes the tap do nothing.
     */
    public static void clickGradeButton(OnDefaultViewClickListener listener, View view) {
        if ( listener != null ) {
            listener.onDefaultViewClickListener();
        }
    }

    public TextView getAutoAnswerSuccessHeaderMessage() {
        return headerMessage;
    }

    public TextView getAutoAnswerSuccessGradeMessage() {
        return gradeMessage;
    }

    public TextView getAutoAnswerSuccessGradeButton() {
        return gradeButton;
    }
}
