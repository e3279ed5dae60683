/*
 * Callbacks a rank list uses to report its scroll position and scroll state.
 */
package com.fenvonia.app.studyroom2.page.rank;

interface OnRankListViewScrollListener {
    public void onScrollChange(RankListView rankListView, int scrollY);
    public void onScrollStateChange(int state);
}
