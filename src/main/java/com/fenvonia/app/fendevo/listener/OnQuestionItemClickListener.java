/*
 * Click callbacks for question list items by position; both reaction methods take a forward flag,
 * and profile and more-menu clicks also pass the clicked view.
 */
package com.fenvonia.app.fendevo.listener;

import android.view.View;
import android.widget.ImageView;

public interface OnQuestionItemClickListener {
    void onProfileItemClick(ImageView iv, int position);
    void onQuestionItemClick(int position);
    void onQuestionReaction(boolean forward, int position);
    void onScrapReaction(boolean forward, int position);
    void onMoreMenuItemClick(View view, int position);
    void onSectionItemClick(int position);
    void onReplyItemClick(int position);
}
