package com.fenvonia.app.fendevo.components;

/**
 * A pager adapter that repeats its pages: getCount() is larger than the number of distinct pages.
 */
public interface LoopingPagerAdapter {
    /** Number of distinct pages before they repeat. */
    int getRealCount();
}
