/*
 * Checked exception that only carries the message supplied by the caller.
 */
package com.fenvonia.app.fendevo.exception.tutor;

public class NotTutorPaidCheckException extends Exception {
    public NotTutorPaidCheckException(String errorMessage){
        super(errorMessage);
    }
}
