/*
 * Login request body built from an external access token, the user id and the user name. Gson
 * writes the fields under their SerializedName keys. shareId stays 0 and code stays null until
 * their setters are called.
 */
package com.fenvonia.api.api.model.account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FacebookLoginInput implements Serializable {

    @SerializedName("Token")
    private String token;

    @SerializedName("UserName")
    private String username;

    @SerializedName("UserId")
    private String userId;

    /**
     * As an int it is always written, as 0 when never set, while null strings are left out by
     * Gson's default settings.
     */
    @SerializedName("ShareId")
    private int shareId;

    @SerializedName("Code")
    private String code;

    /**
     * The parameters come in the order token, user id, user name, which is not the field
     * declaration order. Swapping the last two String arguments still compiles.
     */
    public FacebookLoginInput(String accessToken, String userId, String username) {
        this.token = accessToken;
        this.userId = userId;
        this.username = username;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getShareId() {
        return this.shareId;
    }

    public void setShareId(int shareId) {
        this.shareId = shareId;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
