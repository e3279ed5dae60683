/*
 * Wraps a billing response code with a readable message built from IabHelper's description of that
 * code; success means the code equals IabHelper.BILLING_RESPONSE_RESULT_OK, and every other code
 * counts as failure.
 */
package com.fenvonia.app.fendevo.util.billing;

/**
 * The outcome of an in-app billing operation: a response code and a message.
 */
public class IabResult {
    int mResponse;
    String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        // A null or blank message is replaced by the code's description alone; otherwise the
        // description is appended, so "Purchase failed" becomes "Purchase failed (response:
        // <description>)".
        if (message == null || message.trim().length() == 0) {
            mMessage = IabHelper.getResponseDesc(response);
        } else {
            mMessage = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
        }
    }

    public int getResponse() {
        return mResponse;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccess() {
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public String toString() {
        return "IabResult: " + getMessage();
    }
}
