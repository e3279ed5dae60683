/*
 * Callbacks for tutor items: a like event with a changedCount flag and a position, and a profile
 * click that passes the ImageView.
 */
package com.fenvonia.app.fendevo.listener.tutor;

import android.widget.ImageView;

public interface OnTutorViewItemClickListener {
    void onTutorLike(boolean changedCount, int position);
    void onProfileItemClick(ImageView imageView, int position);
}
