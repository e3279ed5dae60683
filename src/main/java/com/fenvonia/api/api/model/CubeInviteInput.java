/*
 * Holds invite success and failure counts plus the ids that succeeded. FromJson ignores its
 * argument and returns an instance with every field at its default.
 */
package com.fenvonia.api.api.model;

import org.json.JSONException;
import org.json.JSONObject;

public class CubeInviteInput {
    public int success;
    public int fail;
    public int[] successItems;

    public static CubeInviteInput FromJson(JSONObject json) throws JSONException {
        return new CubeInviteInput();
    }
}
