/*
 * Immutable entry pairing a fail status and an error code with a message; ResonableErrorCodePool
 * indexes these entries.
 */
package com.fenvonia.app.studyroom2.framework.nut;

public class ResonableErrorCode {
    public final int FailStatus, ErrorCode;
    public final String ErrorMessage;

    /**
     * The two-argument constructor stores this value as the error code.
     */
    public static final int EmptyErrorCode = -1;

    public ResonableErrorCode(int failStatus, String errorMsg){
        this(failStatus, EmptyErrorCode, errorMsg);
    }

    public ResonableErrorCode(int failStatus, int errorCode, String errorMsg){
        this.FailStatus = failStatus;
        this.ErrorCode = errorCode;
        this.ErrorMessage = errorMsg;
    }
}
