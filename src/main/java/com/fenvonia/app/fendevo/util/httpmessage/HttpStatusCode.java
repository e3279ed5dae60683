/*
 * Turns failures from network calls into an integer code and that code into a localized message
 * for the user. getStatusCode takes the status from either HTTP exception type, sorts I/O failures
 * by phrases in their message, and treats JSON and illegal-state errors as parse failures.
 * getErrorMessage then picks a string resource for the code and appends the number. Codes 0 and
 * below are this class's own markers for failures with no HTTP status, so they cannot clash with
 * server responses.
 */
package com.fenvonia.app.fendevo.util.httpmessage;

import android.content.Context;

import com.fendevo.account.FendevoHttpException;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.R;

import java.io.IOException;

import org.json.JSONException;

import retrofit2.HttpException;

public class HttpStatusCode {

    public static final int SC_SWITCHING_PROTOCOLS = 101;
    public static final int SC_PROCESSING = 102;

    public static final int SC_CREATED = 201;
    public static final int SC_CONTINUE = 100;
    public static final int SC_NON_AUTHORITATIVE_INFORMATION = 203;

    public static final int SC_OK = 200;
    public static final int SC_NO_CONTENT = 204;
    public static final int SC_RESET_CONTENT = 205;
    public static final int SC_PARTIAL_CONTENT = 206;
    /**
     * Status code (300) indicating that the requested resource
     * corresponds to any of one or more representations.
     */
    public static final int SC_MULTIPLE_CHOICES = 300;
    public static final int SC_MULTI_STATUS = 207;
    public static final int SC_MOVED_PERMANENTLY = 301;
    public static final int SC_MOVED_TEMPORARILY = 302;
    public static final int SC_SEE_OTHER = 303;
    public static final int SC_NOT_MODIFIED = 304;
    /**
     * Status code (305) indicating that the requested resource must
     * be accessed through the proxy given by the
     * <code>Location</code> field.
     */
    public static final int SC_USE_PROXY = 305;
    public static final int SC_TEMPORARY_REDIRECT = 307;
    /**
     * Status code (400) indicating the request sent by the client was
     * syntactically incorrect.
     */
    public static final int SC_BAD_REQUEST = 400;
    public static final int SC_UNAUTHORIZED = 401;
    public static final int SC_PAYMENT_REQUIRED = 402;
    public static final int SC_FORBIDDEN = 403;
    public static final int SC_NOT_FOUND = 404;
    public static final int SC_METHOD_NOT_ALLOWED = 405;
    public static final int SC_NOT_ACCEPTABLE = 406;
    public static final int SC_PROXY_AUTHENTICATION_REQUIRED = 407;
    public static final int SC_REQUEST_TIMEOUT = 408;
    public static final int SC_CONFLICT = 409;
    public static final int SC_GONE = 410;
    public static final int SC_LENGTH_REQUIRED = 411;
    public static final int SC_PRECONDITION_FAILED = 412;
    public static final int SC_REQUEST_TOO_LONG = 413;
    public static final int SC_REQUEST_URI_TOO_LONG = 414;
    public static final int SC_UNSUPPORTED_MEDIA_TYPE = 415;
    public static final int SC_REQUESTED_RANGE_NOT_SATISFIABLE = 416;
    public static final int SC_EXPECTATION_FAILED = 417;
    public static final int SC_INSUFFICIENT_SPACE_ON_RESOURCE = 419;
    public static final int SC_METHOD_FAILURE = 420;
    public static final int SC_UNPROCESSABLE_ENTITY = 422;
    public static final int SC_LOCKED = 423;
    public static final int SC_FAILED_DEPENDENCY = 424;
    public static final int SC_INTERNAL_SERVER_ERROR = 500;
    public static final int SC_NOT_IMPLEMENTED = 501;
    public static final int SC_BAD_GATEWAY = 502;
    public static final int SC_SERVICE_UNAVAILABLE = 503;


    /**
     * The standard HTTP status code, that indicates that the server acting as a
     * gateway or proxy did not receive a timely response from an upstream server.
     */
    public static final int SC_GATEWAY_TIMEOUT = 504;

    public static final int SC_HTTP_VERSION_NOT_SUPPORTED = 505;

    /**
     * Variant Also Negotiates
     */
    public static final int SC_VARIANT_ALSO_NEGOTIATES = 506;

    /**
     * Insufficient Storage
     */
    public static final int SC_INSUFFICIENT_STORAGE = 507;

    /**
     * Loop Detected
     */
    public static final int SC_LOOP_DETECTED = 508;

    /**
     * Bandwidth Limit Exceeded
     */
    public static final int SC_BANDWIDTH_LIMIT_EXCEEDED = 509;

    /**
     * Not Extended
     */
    public static final int SC_NOT_EXTENDED = 510;

    /**
     * Network Authentication Required
     */
    public static final int SC_NETWORK_AUTHENTICATION_REQUIRED = 511;

    /**
     * 0 and the negative values below are produced by getStatusCode for failures without a server
     * response, and each has its own case in getErrorMessage.
     */
    public static final int SC_CONNECT_TIMEOUT = -1;

    public static final int SC_NETWORK_FAILED = 0;

    public static final int SC_READ_TIMEOUT = -2;

    /**
     * getStatusCode never assigns 598 or 599 itself; they arrive only as a status carried by an
     * exception, and getErrorMessage reports them with the server-error text.
     */
    public static final int SC_NETWORK_READ_TIMEOUT_ERROR = 598;

    public static final int SC_NETWORK_CONNECT_TIMEOUT_ERROR = 599;

    public static final int SC_PARSING_ERROR = -3;

    public static final int SC_UNKNOWN_ERROR = -4;

    public static int getStatusCode(Throwable obj) {
        // Starting at SC_UNKNOWN_ERROR means a null throwable or an exception type not tested
        // below ends as -4.
        int statusCode = SC_UNKNOWN_ERROR;

        if (obj != null) {
            try {
                // The HTTP exception branches come before the IOException test, so a type matching
                // more than one takes the earlier branch and keeps its status.
                if (obj instanceof HttpException) {
                    HttpException exception = (HttpException) obj;

                    statusCode = exception.code();
                } else if (obj instanceof FendevoHttpException) {
                    FendevoHttpException exception = (FendevoHttpException) obj;
                    statusCode = exception.getCode();

                } else if (obj instanceof IOException) {
                    // 연결 실패
                    String message = obj.getMessage();
                    // A null message gives -4 at once; a message matching none of the phrases
                    // below also returns -4, since statusCode still holds its starting value.
                    if (message == null)
                        return SC_UNKNOWN_ERROR;

                    // Matching uses the lowercased message, and test order settles overlaps:
                    // "failed to connect to host after 10000ms" contains "after", so it becomes
                    // SC_CONNECT_TIMEOUT (-1), not SC_NETWORK_FAILED (0).
                    String errorMessage = message.toLowerCase();
                    // A handshake timeout message says "timed out", which the "timeout" test below
                    // would not match, so it is caught here as a read timeout (-2).
                    if (errorMessage.contains("ssl handshake timed out")) {
                        statusCode = SC_READ_TIMEOUT;
                    } else if (errorMessage.contains("timeout")
                            || errorMessage.contains("after")) {
                        statusCode = SC_CONNECT_TIMEOUT;
                    } else if (errorMessage.contains("unable to resolve host")
                            || errorMessage.contains("failed to connect to")) {
                        statusCode = SC_NETWORK_FAILED;
                    }
                    return statusCode;
                } else if (obj instanceof JSONException){
                    statusCode = SC_PARSING_ERROR;
                } else if (obj instanceof IllegalStateException) {
                    statusCode = SC_PARSING_ERROR;
                }
            } catch (Exception ex) {
                // An exception while classifying returns the value held so far instead of
                // propagating.
                return statusCode;
            }
        }
        return statusCode;
    }

    /**
     * Builds "<localized text> <code>"; for example 502 gives the server-error text followed by "
     * 502". stuff matters only for 404 and may be null.
     */
    public static String getErrorMessage(final Context context,
                                         int errorCode, final CubeEnums.Stuff stuff) {
        String message = "";

        // A null context gets a fixed English string, and no resource lookup is attempted.
        if (context == null) {
            message = "Context is null";
        } else {
            switch (errorCode) {
                case SC_BAD_REQUEST:
                    // 400
                    message = context.getString(R.string.errorMessage400) + " " + SC_BAD_REQUEST;
                    break;
                case SC_UNAUTHORIZED:
                    // 401
                    message = context.getString(R.string.errorMessage401) + " " + SC_UNAUTHORIZED;
                    break;
                case SC_FORBIDDEN:
                    // 403
                    message = context.getString(R.string.errorMessage403) + " " + SC_FORBIDDEN;
                    break;
                // Each listed kind of content gets its own deleted-item text; a null or unlisted
                // kind falls back to the general client-error text, still followed by 404.
                case SC_NOT_FOUND:
                    // 404
                    if (stuff == CubeEnums.Stuff.BoardPost)
                        message = context.getString(R.string.alreadyDeletedPost) + " " + SC_NOT_FOUND;
                    else if (stuff == CubeEnums.Stuff.Question)
                        message = context.getString(R.string.alreadyDeletedQuestion) + " " + SC_NOT_FOUND;
                    else if (stuff == CubeEnums.Stuff.Reply)
                        message = context.getString(R.string.alreadyDeletedReply) + " " + SC_NOT_FOUND;
                    else if (stuff == CubeEnums.Stuff.Group)
                        message = context.getString(R.string.group_toast_deletedGroup) + " " + SC_NOT_FOUND;
                    else if (stuff == CubeEnums.Stuff.Talk)
                        message = context.getString(R.string.alreadyDeletedTalk) + " " + SC_NOT_FOUND;
                    else
                        message = context.getString(R.string.errorMessage400) + " " + SC_NOT_FOUND;
                    break;
                // 405, 408 and 409 share the general client-error text with the default case and
                // differ only in the appended number.
                case SC_METHOD_NOT_ALLOWED:
                    message = context.getString(R.string.errorMessage400) + " " + SC_METHOD_NOT_ALLOWED;
                    break;
                case SC_REQUEST_TIMEOUT:
                    message = context.getString(R.string.errorMessage400) + " " + SC_REQUEST_TIMEOUT;
                    break;
                case SC_CONFLICT:
                    message = context.getString(R.string.errorMessage400) + " " + SC_CONFLICT;
                    break;
                // Every code from 500 to 511, plus 598 and 599, shares the server-error text; the
                // appended errorCode tells them apart.
                case SC_INTERNAL_SERVER_ERROR:
                case SC_NOT_IMPLEMENTED:
                case SC_BAD_GATEWAY:
                case SC_SERVICE_UNAVAILABLE:
                case SC_GATEWAY_TIMEOUT:
                case SC_HTTP_VERSION_NOT_SUPPORTED:
                case SC_VARIANT_ALSO_NEGOTIATES:
                case SC_INSUFFICIENT_STORAGE:
                case SC_LOOP_DETECTED:
                case SC_BANDWIDTH_LIMIT_EXCEEDED:
                case SC_NOT_EXTENDED:
                case SC_NETWORK_AUTHENTICATION_REQUIRED:
                case SC_NETWORK_READ_TIMEOUT_ERROR:
                case SC_NETWORK_CONNECT_TIMEOUT_ERROR:
                    message = context.getString(R.string.errorMessageServer) + " " + errorCode;
                    break;
                // Each non-HTTP marker has its own text, and the appended code shows its zero or
                // negative value; a connect timeout, for example, ends in " -1".
                case SC_CONNECT_TIMEOUT:
                    message = context.getString(R.string.errorMessage_connect_timeout) + " " + errorCode;
                    break;
                case SC_NETWORK_FAILED:
                    message = context.getString(R.string.errorMessage0) + " " + errorCode;
                    break;
                case SC_READ_TIMEOUT:
                    message = context.getString(R.string.errorMessage_read_timeout) + " " + errorCode;
                    break;
                case SC_PARSING_ERROR:
                    message = context.getString(R.string.errorMessage_parsing_error) + " " + errorCode;
                    break;
                case SC_UNKNOWN_ERROR:
                    message = context.getString(R.string.titleReportErrorPlease) + " " + errorCode;
                    break;
                // Any other code, such as 402 or a 2xx value, gets the general client-error text
                // with that code appended.
                default:
                    message = context.getString(R.string.errorMessage400) + " " + errorCode;

            }
        }
        return message;
    }
}
