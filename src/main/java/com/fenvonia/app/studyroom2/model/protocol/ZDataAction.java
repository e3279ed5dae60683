/*
 * Callback that receives one value of type T, here results and flags.
 */
package com.fenvonia.app.studyroom2.model.protocol;

public interface ZDataAction<T> {
    public void doAction(T data);
}
