package com.fenvonia.app.studyroom2.page.dictionary.sticky;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Supplies header views for sticky-header drawing in a RecyclerView.
 */
public interface HeaderProvider {

    /**
     * Return the header view for the item at the given position.
     */
    View getHeader(RecyclerView parent, int position);

    /**
     * Invalidate all headers.
     */
    void invalidate();
}
