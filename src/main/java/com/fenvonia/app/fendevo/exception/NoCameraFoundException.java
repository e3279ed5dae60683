/*
 * Checked exception that always carries the same fixed no-camera message.
 */
package com.fenvonia.app.fendevo.exception;

public class NoCameraFoundException extends Exception {
    public NoCameraFoundException() {
        super("No Found Camera!");
    }
}
