/*
 * Events from an auto-answer result list: close, item action, scroll state, touch and page
 * changes, and posting a question with or without a resolved card count.
 */
package com.fenvonia.app.fendevo.listener;

import android.support.annotation.NonNull;

import com.fendevo.autoanswer.model.FendevoSearchDocument;

public interface OnAutoAnswerListMainEventListener {
    void onClose();
    void onAction(@NonNull FendevoSearchDocument item);
    void onCurrentScrollState(int state, int position);
    void onPostQuestionWithoutBaroBot(FendevoSearchDocument item);
    void onPostQuestionWithBaroBot(int baroBotResolvedCardCount, FendevoSearchDocument item);
    void onCurrentTouchEvent(int action, float x, float y);
    void onCurrentPage(int index);
}
