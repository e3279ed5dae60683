/*
 * Holds a token response read by Gson: access and refresh tokens, token type, user id, and issue
 * and expiry stamps. Its getters convert the id and the expiry.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.Text;

import java.io.Serializable;
import java.util.Date;

public class LoginResult implements Serializable {

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("refresh_token")
    private String refreshToken;

    @SerializedName("token_type")
    private String tokenType;

    @SerializedName("Id")
    private String id;

    @SerializedName(".issued")
    private String issued;

    @SerializedName(".expires")
    private String expires;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    /**
     * The id arrives as a string; a null or non-numeric value such as "abc" is logged and gives 0.
     */
    public int getId() {
        int userId = 0;
        try {
            userId = Integer.valueOf(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userId;
    }

    public String getIssued() {
        return issued;
    }

    /**
     * Parses expires as an RFC 1123 date; on any failure the current time is returned instead.
     */
    public Date getExpires() {
        Date result;
        try {
            result = Text.parseDateFromRFC1123(expires);
        } catch (Exception e) {
            result = new Date();
        }
        return result;
    }

}
