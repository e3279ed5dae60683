/*
 * Checked exception that only carries the message supplied by the caller.
 */
package com.fenvonia.app.fendevo.exception.tutor;

public class NotTutorException extends Exception {
    public NotTutorException(String errorMessage){
        super(errorMessage);
    }
}
