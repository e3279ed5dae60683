/*
 * Wraps the single developerPayload string that FromJson reads from a JSON object.
 */
package com.fenvonia.api.api.model.v2.inapp;

import java.io.Serializable;

import org.json.JSONObject;

public class DeveloperPayloadResult implements Serializable {

    private String developerPayload;

    public static DeveloperPayloadResult FromJson(JSONObject jsonParams) {
        DeveloperPayloadResult result = new DeveloperPayloadResult();
        // optString gives an empty string rather than null when the key is missing.
        result.developerPayload = jsonParams.optString("developerPayload");
        return result;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
