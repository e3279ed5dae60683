/*
 * Stand-in for simple-fb (com.sromku.simple.fb, a Facebook login wrapper not served by any registry). There is no
 * Facebook here: login completes at once for a stand-in Facebook account (PROFILE_ID, PROFILE_NAME) with the access
 * token ACCESS_TOKEN, which the replacement server's Facebook login accepts, so the app's own code after the login
 * runs.
 */
package com.sromku.simple.fb;

import android.app.Activity;
import android.content.Intent;

import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnLogoutListener;
import com.sromku.simple.fb.listeners.OnProfileListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SimpleFacebook {

    /** The access token of the stand-in Facebook account. */
    public static final String ACCESS_TOKEN = "facebook-stand-in-access-token";
    /** The Facebook id and name of the stand-in account. */
    public static final String PROFILE_ID = "100000000000001";
    public static final String PROFILE_NAME = "Facebook User";

    private static SimpleFacebook instance;
    private static SimpleFacebookConfiguration configuration;

    private Activity activity;
    private String token;

    private SimpleFacebook() {
    }

    public static void setConfiguration(SimpleFacebookConfiguration newConfiguration) {
        configuration = newConfiguration;
    }

    public static synchronized SimpleFacebook getInstance(Activity activity) {
        if (instance == null) {
            instance = new SimpleFacebook();
        }
        instance.activity = activity;
        return instance;
    }

    /** The instance made earlier by getInstance(Activity), or null. */
    public static SimpleFacebook getInstance() {
        return instance;
    }

    public void login(OnLoginListener listener) {
        if (configuration == null) {
            listener.onFail("SimpleFacebookConfiguration is not set");
            return;
        }
        token = ACCESS_TOKEN;
        // Every configured permission is reported as accepted and none as declined, whereas
        // simple-fb reports what the user actually granted on Facebook.
        List<Permission> accepted = new ArrayList<>(Arrays.asList(configuration.getPermissions()));
        listener.onLogin(token, accepted, new ArrayList<Permission>());
    }

    /**
     * The properties argument is ignored, and the same fixed profile always comes back, unlike
     * simple-fb, which requests those fields from the Graph API.
     */
    public void getProfile(Profile.Properties properties, OnProfileListener listener) {
        if (token == null) {
            listener.onFail("not logged in");
            return;
        }
        listener.onThinking();
        listener.onComplete(new Profile(PROFILE_ID, PROFILE_NAME));
    }

    public String getToken() {
        return token;
    }

    public void logout(OnLogoutListener listener) {
        token = null;
        listener.onLogout();
    }

    /** Lets go of the activity that getInstance(Activity) was given. */
    public void clean() {
        activity = null;
    }

    /** No Facebook activity is started, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
