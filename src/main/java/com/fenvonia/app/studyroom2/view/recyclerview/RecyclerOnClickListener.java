/*
 * Callbacks for single, long and double taps on a RecyclerView row, each given the row's holder
 * and position.
 */
package com.fenvonia.app.studyroom2.view.recyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerOnClickListener
 */
public interface RecyclerOnClickListener {

    boolean onItemClick(RecyclerView.ViewHolder viewHolder, int index);

    boolean onItemLongClick(RecyclerView.ViewHolder viewHolder, int index);

    boolean onItemDoubleClick(RecyclerView.ViewHolder viewHolder, int position);
}
