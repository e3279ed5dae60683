/*
 * Contract for a page indicator bound to a ViewPager. It is itself a page change listener and
 * accepts another one through setOnPageChangeListener.
 */
package com.fenvonia.app.studyroom2.view.viewpager;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener
{
    void setViewPager(ViewPager view);
    void setViewPager(ViewPager view, int initialPosition);
    void notifyDataSetChanged();
    void setCurrentItem(int item);
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
