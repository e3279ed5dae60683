/*
 * Parses the account server's token answer into an immutable value and turns its relative lifetime
 * into an absolute expiry time. It also writes and reads that value in its own stored JSON form,
 * so the token store can keep it between runs. fromJson is for server answers, and fromStoredJson
 * is only for text made by toStoredJson; the two forms use different expiry keys.
 */
package com.fendevo.account;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tokens the account server's /connect/token answer carries, and when the access token expires.
 */
public class AccessToken {

    private final String accessToken;
    private final String refreshToken;
    private final String tokenType;
    /** Epoch millis after which the access token is no longer valid; 0 when the answer gave no lifetime. */
    private final long expiresAt;

    AccessToken(String accessToken, String refreshToken, String tokenType, long expiresAt) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.tokenType = tokenType;
        this.expiresAt = expiresAt;
    }

    /** Reads a token answer (access_token, refresh_token, token_type, expires_in seconds). */
    public static AccessToken fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        // A missing or non-positive expires_in gives expiresAt 0, which isExpired treats as never
        // expiring; e.g. expires_in 3600 read at time T gives T + 3,600,000.
        long expiresIn = object.optLong("expires_in", 0);
        // getString throws JSONException when access_token is absent; isNull is also true for an
        // absent key, so a missing refresh_token or token_type becomes null.
        return new AccessToken(object.getString("access_token"),
                object.isNull("refresh_token") ? null : object.optString("refresh_token"),
                object.isNull("token_type") ? null : object.optString("token_type"),
                expiresIn > 0 ? System.currentTimeMillis() + expiresIn * 1000 : 0);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    boolean isExpired() {
        return expiresAt != 0 && System.currentTimeMillis() >= expiresAt;
    }

    /**
     * Keeps the absolute expires_at rather than expires_in, so a reloaded token keeps its original
     * expiry instead of restarting its lifetime.
     */
    String toStoredJson() throws JSONException {
        return new JSONObject()
                .put("access_token", accessToken)
                .put("refresh_token", refreshToken == null ? JSONObject.NULL : refreshToken)
                .put("token_type", tokenType == null ? JSONObject.NULL : tokenType)
                .put("expires_at", expiresAt)
                .toString();
    }

    static AccessToken fromStoredJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        return new AccessToken(object.getString("access_token"),
                object.isNull("refresh_token") ? null : object.optString("refresh_token"),
                object.isNull("token_type") ? null : object.optString("token_type"),
                object.optLong("expires_at", 0));
    }
}
