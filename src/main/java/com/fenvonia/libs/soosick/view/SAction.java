/*
 * Callback interface with one method that takes no arguments and returns nothing.
 */
package com.fenvonia.libs.soosick.view;

public interface SAction {
    void doAction();
}
