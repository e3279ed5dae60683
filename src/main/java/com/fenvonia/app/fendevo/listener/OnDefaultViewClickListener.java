package com.fenvonia.app.fendevo.listener;

/**
 * 기본 뷰 클릭 이벤트
 */
public interface OnDefaultViewClickListener {
    /**
     * Called when the default view is clicked.
     */
    void onDefaultViewClickListener();
}
