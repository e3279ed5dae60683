/*
 * Receives scroll events from list, scroll and recycler views, where the list event also carries a
 * page position, plus a scroll adjustment by height and a refresh trigger.
 */
package com.fenvonia.app.fendevo.page.profile;

import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;
import android.widget.ScrollView;

public interface ScrollTabHolder {

    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition);

    void adjustScroll(int scrollHeight);

    void onScroll(ScrollView view, int scrollY);

    void onScroll(RecyclerView view, int scrollY);

    void onTriggerRefresh();

}
