package com.fenvonia.app.fendevo.listener;

/**
 * 하단 스크롤 이동 시 이벤트
 */

public interface OnBottomReachedListener {
    /**
     * Called when scrolling reaches the bottom of the list.
     */
    void onBottomReached();
}
