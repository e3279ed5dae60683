package com.fenvonia.app.studyroom2.page.dictionary.sticky;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.app.studyroom2.view.recyclerview.RecyclerViewAdapterBase;

/**
 * Adds sticky-header hooks; items sharing a header id are grouped under one header.
 */
public abstract class StickyRecyclerHeadersAdapter<T, V extends View> extends RecyclerViewAdapterBase<T, V> {

    public StickyRecyclerHeadersAdapter(Context context) {
        super(context);
    }

    /**
     * Return header Id as long.
     */
    public abstract long getHeaderId(int position);

    /**
     * Create the header view holder.
     */
    public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

    /**
     * Bind the header data to the existing header view.
     */
    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

}
