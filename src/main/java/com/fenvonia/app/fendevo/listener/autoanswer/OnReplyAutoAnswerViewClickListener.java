/*
 * Reports a tap on the auto-answer image at a list position.
 */
package com.fenvonia.app.fendevo.listener.autoanswer;

/**
 * 자동 답변 화면
 */

public interface OnReplyAutoAnswerViewClickListener {
    void onReplyAutoAnswerImageClick(int position);
}
