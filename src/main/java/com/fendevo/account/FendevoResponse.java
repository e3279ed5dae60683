/*
 * An immutable pair of status code and raw body text for a successful account server answer.
 */
package com.fendevo.account;

/**
 * A successful account server answer: its status code and body text.
 */
public class FendevoResponse {

    private final int responseCode;
    private final String response;

    public FendevoResponse(int responseCode, String response) {
        this.responseCode = responseCode;
        this.response = response;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponse() {
        return response;
    }
}
