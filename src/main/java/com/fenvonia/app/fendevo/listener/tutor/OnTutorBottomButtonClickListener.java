/*
 * A single callback that reports which bottom button was clicked, by its index.
 */
package com.fenvonia.app.fendevo.listener.tutor;

public interface OnTutorBottomButtonClickListener {
    void onButtonClick(int index);
}
