/*
 * Reads counsel requests, each an id, a phone number and a time, either as a list from a JSON
 * array or as one object. Both overloads use the same field rules, with the time parsed by
 * Text.parseDate from generateTime.
 */
package com.fenvonia.api.api.model.v2.tutor;

import com.fenvonia.api.api.Text;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TutorCounselRequestResult {
    private String id;
    private String phoneNumber;
    private Date time;

    /**
     * Returns items in array order and an empty list for an empty array. It throws on the first
     * element that is not an object, discarding earlier items.
     */
    public static ArrayList<TutorCounselRequestResult> FromJson(JSONArray jsonArray) throws JSONException {
        ArrayList<TutorCounselRequestResult> data = new ArrayList<>();

        for(int index = 0; index < jsonArray.length(); index++) {
            JSONObject jsonObject = jsonArray.getJSONObject(index);

            TutorCounselRequestResult tutorCounselRequestResult = new TutorCounselRequestResult();
            tutorCounselRequestResult.id = jsonObject.optString("id");
            tutorCounselRequestResult.phoneNumber = jsonObject.optString("phoneNumber");
            // A missing or null generateTime becomes the moment of parsing, so such a request
            // reads as made when the JSON was parsed.
            tutorCounselRequestResult.time = !jsonObject.isNull("generateTime") ?
                    Text.parseDate(jsonObject.getString("generateTime")) : new Date();

            data.add(tutorCounselRequestResult);
        }

        return data;
    }

    public static TutorCounselRequestResult FromJson(JSONObject jsonObject) throws JSONException {
        TutorCounselRequestResult tutorCounselRequestResult = new TutorCounselRequestResult();

        tutorCounselRequestResult.id = jsonObject.optString("id");
        tutorCounselRequestResult.phoneNumber = jsonObject.optString("phoneNumber");
        tutorCounselRequestResult.time = !jsonObject.isNull("generateTime") ?
                Text.parseDate(jsonObject.getString("generateTime")) : new Date();

        return tutorCounselRequestResult;
    }

    public String getId() {
        return id;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Date getTime() {
        return time;
    }
}
