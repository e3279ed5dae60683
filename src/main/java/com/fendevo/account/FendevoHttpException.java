/*
 * Carries the HTTP status code of a failed account server answer together with its message, so
 * callers can branch on the code.
 */
package com.fendevo.account;

import com.fendevo.account.exception.FendevoException;

/**
 * An account server answer that is not a success: its status code and message.
 */
public class FendevoHttpException extends FendevoException {
    static final long serialVersionUID = 1L;

    private final int code;

    public FendevoHttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
