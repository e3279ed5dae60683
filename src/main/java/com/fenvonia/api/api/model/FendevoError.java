/*
 * Carries a server error code and message, parsed from JSON and printed as one line by toString.
 */
package com.fenvonia.api.api.model;

import org.json.JSONException;
import org.json.JSONObject;

public class FendevoError {
    public String Code;
    public String Message;

    public FendevoError(final String code, final String message) {
        Code = code;
        Message = message;
    }

    public static FendevoError FromJson(final JSONObject json) throws JSONException {
        String message = json.getString("message");
        // Compared case-insensitively; this one message key is replaced by Korean text saying the
        // same ID already exists, and any other message passes through unchanged.
        if (message.equalsIgnoreCase("field.duplicated.memberModel.principal")) {
            message = "동일한 ID가 있습니다.";
        }

        return new FendevoError(json.getString("code"), message);
    }

    @Override
    public String toString() {
        return String.format("Code: %s, Message: %s", Code, Message);
    }
}
