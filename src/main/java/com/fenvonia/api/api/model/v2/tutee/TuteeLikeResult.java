/*
 * Reads a like record, made of its id, tutee id and creation time, from an org.json object.
 */
package com.fenvonia.api.api.model.v2.tutee;

import com.fenvonia.api.api.Text;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONObject;

public class TuteeLikeResult implements Serializable {
    /**
     * likeId defaults to 0 and tuteeId to an empty string. An absent or null generateTime becomes
     * the current time, while a present but unparsable value lets any exception from
     * Text.parseDate leave this method.
     */
    public static TuteeLikeResult FromJson(JSONObject jsonObject) throws Exception {
        TuteeLikeResult result = new TuteeLikeResult();
        result.likeId = jsonObject.optLong("likeId");
        result.tuteeId = jsonObject.optString("tuteeId");
        result.generateTime = !jsonObject.isNull("generateTime") ? Text.parseDate(jsonObject.getString("generateTime")) : new Date();
        return result;
    }

    public long getLikeId() {
        return likeId;
    }

    public String getTuteeId() {
        return tuteeId;
    }

    public Date getGenerateTime() {
        return generateTime;
    }

    private long likeId;
    private String tuteeId;
    private Date generateTime;
}
