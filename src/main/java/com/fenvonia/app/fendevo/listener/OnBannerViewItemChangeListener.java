/*
 * Passes the new position when a banner view's shown item changes.
 */
package com.fenvonia.app.fendevo.listener;

public interface OnBannerViewItemChangeListener {
    void onViewPositionChanged(int pos);
}
