/*
 * Reports a feedback tap for the item at the given position.
 */
package com.fenvonia.app.fendevo.listener;

public interface OnAutoAnswerFeedbackListener {
    void onFeedbackClick(int position);
}
