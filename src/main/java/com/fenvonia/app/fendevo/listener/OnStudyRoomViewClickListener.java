/*
 * Single callback for a click on the study room view.
 */
package com.fenvonia.app.fendevo.listener;

public interface OnStudyRoomViewClickListener {
    void onStudyRoomViewClick();
}
