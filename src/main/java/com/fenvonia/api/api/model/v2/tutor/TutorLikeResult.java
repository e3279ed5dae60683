/*
 * Records one like of a tutor, keeping generateTime as the raw string from JSON and parsing it
 * into a Date only when getGenerateTime is called.
 */
package com.fenvonia.api.api.model.v2.tutor;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.Text;

import java.io.Serializable;
import java.util.Date;

import net.fendevo.library.util.StringUtil;

import org.json.JSONObject;

public class TutorLikeResult implements Serializable {
    @SerializedName("likeId")
    private long likeId;
    @SerializedName("tutorId")
    private String tutorId;
    @SerializedName("generateTime")
    private String generateTime;

    public static TutorLikeResult FromJson(JSONObject jsonObject) throws Exception {
        TutorLikeResult tutorLikeResult = new TutorLikeResult();

        tutorLikeResult.likeId = jsonObject.optLong("likeId");
        tutorLikeResult.tutorId = jsonObject.optString("tutorId");
        tutorLikeResult.generateTime = !jsonObject.isNull("generateTime") ? jsonObject.getString("generateTime") : null;

        return tutorLikeResult;
    }

    public long getLikeId() {
        return likeId;
    }

    public String getTutorId() {
        return tutorId;
    }

    /**
     * Falls back to the current time when the string is null, empty or fails to parse, so repeated
     * calls on such a result return different times and a missing stamp cannot be told from a
     * recent one.
     */
    public Date getGenerateTime() {
        try {
            if(!StringUtil.isNullorEmpty(generateTime)) {
                return Text.parseDate(generateTime);
            } else {
                return new Date();
            }
        } catch(Exception e) {
            return new Date();
        }
    }
}
