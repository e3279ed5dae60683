/*
 * Holds one statistics row as Gson fills it: question and reply counts, plus a time and a
 * timescale that stay raw strings. The getters turn those strings into a Date and a Timescale on
 * each call, and on failure they log the error and return a default instead of throwing.
 */
package com.fenvonia.api.api.model.v2.stat;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;

import java.io.Serializable;
import java.util.Date;

import net.fendevo.library.util.StringUtil;

public class UserQaStatsResult implements Serializable {
    @SerializedName("questionCount")
    private int questionCount;

    public int getQuestionCount() {
        return questionCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    /**
     * A missing, empty or unparsable time yields the current time, so two calls on such a row
     * return different Dates.
     */
    public Date getTime() {
        try {
            if (!StringUtil.isNullorEmpty(time)) {
                return Text.parseDate(time);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return new Date();
    }

    /**
     * valueOf needs the exact constant name. A name in other letter case, such as day, is logged
     * and replaced by Day, and a missing value also becomes Day.
     */
    public CubeEnums.Timescale getTimescale() {
        try {
            if (!StringUtil.isNullorEmpty(timescale)) {
                return CubeEnums.Timescale.valueOf(timescale);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return CubeEnums.Timescale.Day;
    }

    @SerializedName("replyCount")
    private int replyCount;

    @SerializedName("time")
    private String time;

    @SerializedName("timescale")
    private String timescale;
}
