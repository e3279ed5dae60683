/*
 * Turns a failed request's Throwable into one int. A retrofit2 HttpException gives its HTTP
 * status; an IOException gives a zero or negative local code matched in its lowercased message. A
 * null Throwable or an unmatched one yields SC_UNKNOWN_ERROR (-4), and an exception thrown while
 * classifying is swallowed, returning the code reached so far.
 */
package com.fendevo.autoanswer.util;

import java.io.IOException;

import retrofit2.HttpException;

public class StatusCode {

    public static final int SC_NETWORK_FAILED = 0;

    public static final int SC_CONNECT_TIMEOUT = -1;

    public static final int SC_READ_TIMEOUT = -2;

    public static final int SC_PARSING_ERROR = -3;

    public static final int SC_UNKNOWN_ERROR = -4;

    public static int getStatusCode(Throwable t) {
        int code = SC_UNKNOWN_ERROR;

        try{
            if (t != null) {
                if (t instanceof HttpException) {
                    code = ((HttpException) t).code();
                } else if (t instanceof IOException) {
                    // An IOException without a message returns -4 at once and skips the parsing
                    // check below.
                    String message = t.getMessage();
                    if (message == null) {
                        return code;
                    }
                    message = message.toLowerCase();
                    if (message.contains("unable to resolve host")) {
                        code = SC_NETWORK_FAILED;
                    } else if (message.contains("ssl handshake timed out")) {
                        // A timed-out SSL handshake counts as a read timeout (-2), not a connect
                        // timeout.
                        code = SC_READ_TIMEOUT;
                    } else if (message.contains("timeout")
                            || message.contains("after")
                            || message.contains("failed to connect to")) {
                        // For example, a message beginning "Failed to connect to" matches once
                        // lowercased and gives -1.
                        code = SC_CONNECT_TIMEOUT;
                    }
                }
                // Applies to any Throwable still at -4, so a message naming
                // java.lang.IllegalStateException becomes -3.
                if (code == SC_UNKNOWN_ERROR && t.getMessage() != null && t.getMessage().contains("java.lang.IllegalStateException")) {
                    code = SC_PARSING_ERROR;
                }
            }
        }catch (Exception ignored){}

        return code;
    }

}
