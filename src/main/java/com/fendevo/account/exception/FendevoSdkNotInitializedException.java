/*
 * Message-only unchecked subtype of FendevoException that adds no fields or behavior.
 */
package com.fendevo.account.exception;

public class FendevoSdkNotInitializedException extends FendevoException {
    public FendevoSdkNotInitializedException(String msg){
        super(msg);
    }
}
