/*
 * Callback reporting the position of a clicked pager page.
 */
package com.fenvonia.app.studyroom2.view.viewpager;

public interface OnViewPagerClickListener
{
    public void onViewPagerClick(int position);
}
