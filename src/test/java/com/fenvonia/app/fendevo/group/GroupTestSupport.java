/*
 * Registers and signs in test users through FendevoCubeApi2 and waits on the asynchronous replies.
 * Each call gets a handler that drops the JSON reply, or a "status body" string on failure, into
 * an AtomicReference. waitUntil runs the main looper until that reference is filled. Sign-in then
 * hands the parsed LoginResult to Accounts.signIn, and the app's requests act for that user from
 * then on.
 */
package com.fenvonia.app.fendevo.group;

import android.content.Context;
import android.os.Looper;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.testing.Accounts;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Headers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test data for the group tests: users registered on the replacement server and signed in as the app does. */
public final class GroupTestSupport {

    private GroupTestSupport() {
    }

    /** Registers a user and signs the app in as that user; returns the user's id. */
    public static int signUpAndIn(Context context, String name) throws Exception {
        FendevoCubeApi2 api = FendevoCubeApi2.getInstance();
        AtomicReference<Object> got = new AtomicReference<>();
        // The same password goes to both fields and to Login, so any user made here can be signed
        // in again by name alone.
        api.Register(context, name, "secret12", "secret12", CubeEnums.GradeFlag.Grade8, handler(got));
        waitUntil(() -> got.get() != null);
        // A failure leaves a String, which fails this check with the status and body as its
        // message.
        assertTrue(String.valueOf(got.get()), got.get() instanceof JSONObject);
        LoginResult login = new Gson().fromJson(got.get().toString(), LoginResult.class);
        // Sign-in is a separate Login call; the id returned is the one from the register reply.
        signIn(context, name);
        return login.getId();
    }

    /** Signs the app in as a registered user (v1 and v2 tokens, as the app keeps them). */
    public static void signIn(Context context, String name) throws Exception {
        FendevoCubeApi2 api = FendevoCubeApi2.getInstance();
        AtomicReference<Object> got = new AtomicReference<>();
        api.Login(context, name, "secret12", handler(got));
        waitUntil(() -> got.get() != null);
        assertTrue(String.valueOf(got.get()), got.get() instanceof JSONObject);
        Accounts.signIn(context, new Gson().fromJson(got.get().toString(), LoginResult.class));
    }

    private static JsonHttpResponseHandler handler(AtomicReference<Object> got) {
        return new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                got.set(response);
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String responseString) {
                // Failure also fills got, so the caller's wait ends at once rather than at the
                // timeout.
                got.set(statusCode + " " + responseString);
            }
        };
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The deadline is 10000 ms from now, and the condition is checked before each idle.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            // Idling runs the callbacks that network threads posted to the main thread. The 5 ms
            // sleep gives those threads time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // One more idle runs whatever was queued alongside the callback that met the condition. A
        // timeout is not reported, so callers assert afterwards.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
