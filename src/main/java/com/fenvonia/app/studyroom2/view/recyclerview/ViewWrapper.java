/*
 * Wraps a row view as a RecyclerView holder and stores itself as the view's tag, which touch
 * handling reads back.
 */
package com.fenvonia.app.studyroom2.view.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 针对RecyclerView的ViewHolder进行封装
 */
public class ViewWrapper<V extends View> extends RecyclerView.ViewHolder {

    public ViewWrapper(View itemView) {
        super(itemView);
        itemView.setTag(this);
    }


}
