/*
 * Parses one ranking entry for a week from JSON.
 */
package com.fenvonia.app.studyroom2.model;

import org.json.JSONObject;

public class DataRanking {

    public final int WeekIndex, Rank, Score;
    public final long UserId;

    private DataRanking(int weekIndex, long userId, int rank, int score) {
        WeekIndex = weekIndex;
        UserId = userId;
        Rank = rank;
        Score = score;
    }

    /**
     * Returns null for a null object or when userId, rank or score is missing or negative; only
     * weekIndex may stay -1. The stored rank is one more than the JSON value, so a rank of 0
     * becomes 1.
     */
    public static DataRanking Make(JSONObject data) {
        DataRanking rtn = null;
        if(data != null) {
            int weekIndex = data.optInt("weekIndex", -1);
            long userId = data.optLong("userId", -1);
            int rank = data.optInt("rank", -1);
            int score = data.optInt("score", -1);
            if(userId >= 0 && rank >= 0 && score >= 0) {
                rtn = new DataRanking(weekIndex, userId, rank+1, score);
            }
        }
        return rtn;
    }
}
