/*
 * Callback that takes no data and runs through doAction.
 */
package com.fenvonia.app.studyroom2.model.protocol;

public interface ZAction {
    public void doAction();
}
