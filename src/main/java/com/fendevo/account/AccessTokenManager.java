/*
 * A process-wide singleton caches one AccessToken in memory and mirrors it to private shared
 * preferences whenever FendevoAccountSdk has a context. saveAccessToken writes to both places, and
 * a null token removes the stored entry. loadAccessToken reads the preferences lazily, at most
 * once per process after a context exists.
 */
package com.fendevo.account;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;

/**
 * Keeps the account token: in memory, and in the SDK's shared preferences once the SDK has a context.
 */
public class AccessTokenManager {

    private static final String PREFS = "com.fendevo.account";
    private static final String KEY_TOKEN = "AccessToken";

    private static AccessTokenManager instance;

    private AccessToken token;
    /**
     * True once the in-memory token is the one to use; saving sets it even when no preferences are
     * available.
     */
    private boolean loaded;

    public static synchronized AccessTokenManager getInstance() {
        if (instance == null) instance = new AccessTokenManager();
        return instance;
    }

    public synchronized void saveAccessToken(AccessToken accessToken) {
        token = accessToken;
        loaded = true;
        SharedPreferences prefs = prefs();
        if (prefs == null) return;
        try {
            if (accessToken == null) {
                prefs.edit().remove(KEY_TOKEN).apply();
            } else {
                prefs.edit().putString(KEY_TOKEN, accessToken.toStoredJson()).apply();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The kept token, or null when there is none. */
    public synchronized AccessToken loadAccessToken() {
        if (!loaded) {
            SharedPreferences prefs = prefs();
            String json = prefs == null ? null : prefs.getString(KEY_TOKEN, null);
            if (json != null) {
                try {
                    token = AccessToken.fromStoredJson(json);
                } catch (JSONException e) {
                    token = null;
                }
            }
            // Stays false without a context, so a later call tries the preferences again once
            // initialize has run; stored text that fails to parse yields null.
            loaded = prefs != null;
        }
        return token;
    }

    private static SharedPreferences prefs() {
        Context context = FendevoAccountSdk.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
