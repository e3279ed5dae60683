/*
 * All the work happens in onScrolled. Each call first ends a running load if the item count has
 * changed since the request. Then, on a downward scroll in a LinearLayoutManager list where the
 * last visible position is the last item, it calls onNextLoad.
 */
package com.fenvonia.app.studyroom2.view.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener asking for the next page when the list is scrolled to its last item. A load
 * counts as running from the first request until the adapter's item count changes.
 */
public abstract class OnNextLoadListener extends RecyclerView.OnScrollListener {
    private boolean mLoading = false;
    private int mCountAtRequest = -1;

    public abstract void onNextLoad(RecyclerView recyclerView);

    public boolean isNextLoadFinish() {
        return !mLoading;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) return;
        int count = adapter.getItemCount();
        // For example, if the request was made at 20 items and the adapter now has 40, the next
        // scroll event clears the flag.
        if (mLoading && count != mCountAtRequest) {
            mLoading = false;
        }
        if (dy <= 0 || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) return;
        int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        if (last >= count - 1) {
            boolean wasFinished = !mLoading;
            onNextLoad(recyclerView);
            // onNextLoad runs on every scroll that qualifies. Only a call made while no load is
            // running records the item count that will later end the load.
            if (wasFinished) {
                mLoading = true;
                mCountAtRequest = count;
            }
        }
    }
}
