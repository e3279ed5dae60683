/*
 * Reports whether the pager shows its first page after a swipe.
 */
package com.fenvonia.app.fendevo.page.listener;

public interface SwipePagerListener {
    /**
     * Called when ViewPager's page changed.
     *
     * @param isFirst if true when current page is the first page
     */
    void onSwipePagerChanged(boolean isFirst);
}
