/*
 * Parses a minimal user profile of id, nickname, small face image address and grade from JSON.
 */
package com.fenvonia.app.studyroom2.model;

import org.json.JSONObject;

public class DataFendevoUserSimple {
    public final long Id;
    public final String UserGrade;
    public final String Nickname;
    public final String ProfileUrl;

    private DataFendevoUserSimple(long id, String userGrade, String nickname, String profileUrl) {
        this.Id = id;
        this.UserGrade = userGrade;
        this.Nickname = nickname;
        this.ProfileUrl = profileUrl;
    }

    /**
     * A missing id reads as -1 and yields null, so only ids of 0 or more produce a user. A missing
     * grade becomes "-", while nickname and profileUrl may stay null.
     */
    public static DataFendevoUserSimple Make(JSONObject data) {
        DataFendevoUserSimple rtn = null;
        long id = data.optLong("id", -1);
        String nickname = data.optString("nickname", null);
        String profileUrl = data.optString("faceImageSmall", null);
        String userGrade = data.optString("grade", null);
        // JSON null values come back as the text "null"
        if("null".equals(nickname)) {
            nickname = null;
        }
        if("null".equals(profileUrl)) {
            profileUrl = null;
        }
        if("null".equals(userGrade)) {
            userGrade = null;
        }
        if(id >= 0) {
            if(userGrade == null) {
                userGrade = "-";
            }
            rtn = new DataFendevoUserSimple(id, userGrade, nickname, profileUrl);
        }
        return rtn;
    }
}
