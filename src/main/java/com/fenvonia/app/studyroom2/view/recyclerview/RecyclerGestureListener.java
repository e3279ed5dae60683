/*
 * Turns gestures recognised by a GestureDetector into item callbacks on a RecyclerOnClickListener.
 * The row's holder and position are not in the MotionEvent, so the owner stores them with
 * setTouchedView before feeding each event to the detector. Each callback then reports the pair
 * stored last.
 */
package com.fenvonia.app.studyroom2.view.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * RecyclerView Gesture Listener
 */
public class RecyclerGestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * Overwritten by each setTouchedView call; starts as 0 and null until the first call.
     */
    private int childPosition;
    private RecyclerView.ViewHolder viewHolder;
    private RecyclerOnClickListener recyclerOnClickListener;

    public RecyclerGestureListener(RecyclerOnClickListener mRecyclerOnClickListener) {
        this.recyclerOnClickListener = mRecyclerOnClickListener;
    }

    /**
     * 设置TouchView以及ChildPosition
     *
     * @param viewHolder
     * @param childPosition
     */
    public void setTouchedView(RecyclerView.ViewHolder viewHolder, int childPosition) {
        this.viewHolder = viewHolder;
        this.childPosition = childPosition;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {

        // Using the confirmed single tap means that the first tap of a double tap is not also
        // reported as a click.
        return recyclerOnClickListener.onItemClick(viewHolder, childPosition);
    }

    @Override
    public void onLongPress(MotionEvent event) {

        recyclerOnClickListener.onItemLongClick(viewHolder, childPosition);
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        return recyclerOnClickListener.onItemDoubleClick(viewHolder, childPosition);
    }
}
