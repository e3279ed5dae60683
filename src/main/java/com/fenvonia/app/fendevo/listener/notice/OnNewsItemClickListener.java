/*
 * A single callback that reports the position of the clicked news item.
 */
package com.fenvonia.app.fendevo.listener.notice;

public interface OnNewsItemClickListener {
    void onNewsItemClick(int position);
}
