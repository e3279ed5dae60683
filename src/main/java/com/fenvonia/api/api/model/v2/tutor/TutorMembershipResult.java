/*
 * Holds whether a tutor membership is in use and its expiration date, which is stored as the raw
 * JSON string and converted with Text.toTutorFormatTimeDate on each getExpirationDate call.
 */
package com.fenvonia.api.api.model.v2.tutor;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.Text;

import java.io.Serializable;
import java.util.Date;

import net.fendevo.library.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TutorMembershipResult implements Serializable {
    @SerializedName("inUse")
    private boolean inUse;
    @SerializedName("expirationDate")
    private String expirationDate;

    public static TutorMembershipResult FromJson(JSONObject jsonObject) throws JSONException {
        TutorMembershipResult tutorMembershipResult = new TutorMembershipResult();

        // optBoolean gives false when inUse is missing.
        tutorMembershipResult.inUse = jsonObject.optBoolean("inUse");
        tutorMembershipResult.expirationDate = !jsonObject.isNull("expirationDate") ?
                jsonObject.getString("expirationDate") : null;

        return tutorMembershipResult;
    }

    public boolean isInUse() {
        return this.inUse;
    }

    public Date getExpirationDate() {
        try {
            // A missing, empty or unparsable date returns the current time, so code comparing it
            // with now sees a membership that is just expiring rather than an error.
            if(!StringUtil.isNullorEmpty(this.expirationDate)) {
                return Text.toTutorFormatTimeDate(this.expirationDate);
            } else {
                return new Date();
            }
        } catch(Exception e) {
            return new Date();
        }
    }
}
