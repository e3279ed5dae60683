/*
 * Group header callbacks: a notice-write click and the unsolved-question toggle state.
 */
package com.fenvonia.app.fendevo.listener;

public interface OnGroupHeaderViewItemClickListener {
    void onNoticeWriteItemClick();
    void onUnsolvedQuestion(boolean isActivated);
}
