/*
 * Unchecked SDK exception whose toString returns only the message, without the class name prefix.
 */
package com.fendevo.account.exception;

public class FendevoException extends RuntimeException {
    static final long serialVersionUID = 1L;
    public FendevoException(String msg) {
        super(msg);
    }

    @Override
    public String toString(){
        return getMessage();
    }
}
