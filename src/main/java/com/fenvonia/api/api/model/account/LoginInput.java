/*
 * Holds credentials for an OAuth-style token request. The constructor used chooses the "password"
 * or the "refresh_token" grant, and toMap turns the set fields into form parameters.
 */
package com.fenvonia.api.api.model.account;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

import net.fendevo.library.util.StringUtil;

public class LoginInput {

    @SerializedName("grant_type")
    private String grantType;

    /**
     * These three fields have no SerializedName, so toMap alone sets the wire key for the refresh
     * token, "refresh_token".
     */
    private String username;

    private String password;

    private String refreshToken;

    /**
     * Password grant; refreshToken stays null, so toMap leaves it out.
     */
    public LoginInput(String username, String password) {
        this.username = username;
        this.password = password;
        this.grantType = "password";
    }

    /**
     * Refresh grant; username and password stay null, so toMap leaves them out.
     */
    public LoginInput(@NonNull String refreshToken) {
        this.refreshToken = refreshToken;
        this.grantType = "refresh_token";
    }

    public String getGrantType() {
        return grantType;
    }

    public void setGrantType(String grantType) {
        this.grantType = grantType;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /**
     * grant_type is always put, even when set to null through setGrantType. Each other key is put
     * only when non-empty. For example, new LoginInput("u", "p") gives {grant_type=password,
     * username=u, password=p}. Calling setRefreshToken on that object adds a fourth entry.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("grant_type", this.getGrantType());
        if (!StringUtil.isNullorEmpty(username)) {
            map.put("username", this.username);
        }
        if (!StringUtil.isNullorEmpty(password)) {
            map.put("password", this.password);
        }
        if (!StringUtil.isNullorEmpty(refreshToken)) {
            map.put("refresh_token", this.refreshToken);
        }
        return map;
    }
}
