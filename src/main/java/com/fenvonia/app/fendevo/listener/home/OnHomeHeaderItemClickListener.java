/*
 * A single callback, with no arguments, fired when a home header item is clicked.
 */
package com.fenvonia.app.fendevo.listener.home;

public interface OnHomeHeaderItemClickListener {
    void onHomeHeaderItemClick();
}
