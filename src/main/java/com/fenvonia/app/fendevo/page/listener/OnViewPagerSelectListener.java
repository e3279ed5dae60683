/*
 * Defines pager callbacks for selecting a page and for reselecting the fragment of a tab.
 */
package com.fenvonia.app.fendevo.page.listener;

import android.support.v4.app.Fragment;

public interface OnViewPagerSelectListener {
    void onViewPagerPageSelected(int position);

    void onTabReselected(Fragment fragment);
}
