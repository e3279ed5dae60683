/*
 * A single callback, with no arguments, fired when the tutor notification is selected.
 */
package com.fenvonia.app.fendevo.listener.tutor;

public interface OnTutorNotificationListener {
    void onTutorNotificationSelected();
}
