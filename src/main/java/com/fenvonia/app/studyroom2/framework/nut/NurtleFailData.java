/*
 * Carries the failure details that Nurtle passes to each queued getter's failure callback: a
 * status code, a message and an error code.
 */
package com.fenvonia.app.studyroom2.framework.nut;

/**
 * Nurtle에서 사용되는 기본 실패정보입니다.
 */
public class NurtleFailData {
    public static NurtleFailData EmptyFail = new NurtleFailData(0, "", 0);

    public final int mStatusCode, mErrorCode;
    public final String mFailMessage;

    /**
     * This two-argument form stores -1 as the error code.
     */
    public NurtleFailData(int statusCode, String msg){
        this(statusCode, msg, -1);
    }

    public NurtleFailData(int statusCode, String msg, int errorCode){
        mStatusCode = statusCode;
        mFailMessage = msg;
        mErrorCode = errorCode;
    }
}
