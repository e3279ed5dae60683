/*
 * Contract for an indicator that follows a ViewPager through its page-change callbacks.
 */
package com.fenvonia.app.fendevo.view.customview;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    public void notifyDataSetChanged();

    public void setCurrentItem(int item);

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    public void setViewPager(ViewPager view);

    /**
     * Binds to the pager, starting at initialPosition.
     */
    public void setViewPager(ViewPager view, int initialPosition);
}
