/*
 * Forwards all six AdapterDataObserver callbacks, including the range change that carries a
 * payload, to the single abstract onDataChanged. Positions, counts and payloads are dropped, so a
 * subclass registered on an adapter reacts the same way to every kind of change.
 */
package com.fenvonia.app.studyroom2.view.recyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * Adapter data observer that reports every kind of change through one callback.
 */
public abstract class AdapterAllDataObserver extends RecyclerView.AdapterDataObserver {
    /**
     * Called once for each adapter notification, with no detail about which items changed.
     */
    public abstract void onDataChanged();

    @Override
    public void onChanged() {
        onDataChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        onDataChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        onDataChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        onDataChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        onDataChanged();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        onDataChanged();
    }
}
