/*
 * Implements every RecyclerOnClickListener callback as a no-op that returns false, so subclasses
 * override only the gestures they need.
 */
package com.fenvonia.app.studyroom2.view.recyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerOnClickAdapter
 */
public abstract class RecyclerOnClickAdapter implements RecyclerOnClickListener {

    @Override
    public boolean onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
        return false;
    }

    @Override
    public boolean onItemLongClick(RecyclerView.ViewHolder viewHolder, int position) {
        return false;
    }

    @Override
    public boolean onItemDoubleClick(RecyclerView.ViewHolder viewHolder, int position) {
        return false;
    }
}
