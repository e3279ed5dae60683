/*
 * A plain holder for rows that have no views to cache and no clicks to handle.
 */
package com.fenvonia.app.fendevo.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DefaultViewHolder extends RecyclerView.ViewHolder {

    public DefaultViewHolder(View itemView) {
        super(itemView);
    }

}
