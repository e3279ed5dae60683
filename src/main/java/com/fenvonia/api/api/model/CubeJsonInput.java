/*
 * Contract for request objects that serialize themselves into a JSONObject.
 */
package com.fenvonia.api.api.model;

import org.json.JSONException;
import org.json.JSONObject;

public interface CubeJsonInput {
    JSONObject toJson() throws JSONException;
}
