/*
 * Checked exception that always carries the same fixed over-count message.
 */
package com.fenvonia.app.fendevo.exception;

public class MaxCountOverflowException extends Exception {
    public MaxCountOverflowException() {
        super("Over max count!");
    }
}
