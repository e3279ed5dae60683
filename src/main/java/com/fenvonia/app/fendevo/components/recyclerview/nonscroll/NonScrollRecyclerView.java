/*
 * When expanded, onMeasure swaps the parent's height spec for an AT_MOST spec larger than any
 * screen. The layout manager then measures every item and the view takes their full height;
 * otherwise it measures normally.
 */
package com.fenvonia.app.fendevo.components.recyclerview.nonscroll;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A RecyclerView for use inside a scrolling parent: once expanded it takes the height of all its items,
 * so it never scrolls itself.
 */
public class NonScrollRecyclerView extends RecyclerView {
    private boolean expanded = false;

    public NonScrollRecyclerView(Context context) {
        super(context);
    }

    public NonScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (expanded) {
            // Shifted right by two because MeasureSpec keeps the mode in the top two bits, so the
            // size must fit in the rest.
            int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
            super.onMeasure(widthSpec, expandSpec);
        } else {
            super.onMeasure(widthSpec, heightSpec);
        }
    }
}
