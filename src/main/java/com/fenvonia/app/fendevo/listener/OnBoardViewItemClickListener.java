/*
 * Click callbacks for board list items keyed by position; profile clicks also pass the ImageView
 * and more-menu clicks pass the clicked View.
 */
package com.fenvonia.app.fendevo.listener;

import android.view.View;
import android.widget.ImageView;

public interface OnBoardViewItemClickListener {
    void onProfileItemClick(ImageView imageView, int position);
    void onBoardItemClick(int position);
    void onBoardLikeItemClick(int position);
    void onShareItemClick(int position);
    void onMoreMenuItemClick(View view, int position);
    void onBoardHeaderClick(int position);
}
