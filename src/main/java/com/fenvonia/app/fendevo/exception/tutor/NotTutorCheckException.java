/*
 * Checked exception that only carries the message supplied by the caller.
 */
package com.fenvonia.app.fendevo.exception.tutor;

public class NotTutorCheckException extends Exception {

    public NotTutorCheckException(String errorMessage){
        super(errorMessage);
    }

}
