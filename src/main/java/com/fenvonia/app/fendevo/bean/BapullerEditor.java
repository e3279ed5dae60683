/*
 * Fetches a Bapuller profile and per-category stats through FendevoCubeApi2 using the injected
 * context. get hands the response to a GetBapullerProfileHandler that wraps the listener. getStuff
 * chooses one of three result types by the stuff value, parses the JSON response into it, and
 * reports success with the parsed object or failure with the parse error message. Request failures
 * are forwarded with their status and message.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.listener.BapullerApiListener;
import com.fenvonia.api.api.listener.ProfileInfoApiListener;
import com.fenvonia.api.api.model.BapullerGroupResult;
import com.fenvonia.api.api.model.BapullerQuestionResult;
import com.fenvonia.api.api.model.BapullerReplyResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.DefaultApplication;
import com.fenvonia.app.fendevo.bean.handler.GetBapullerProfileHandler;

import okhttp3.Headers;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.json.JSONObject;

@EBean
public class BapullerEditor {
    @App
    DefaultApplication application;
    @RootContext
    Context context;

    public BapullerEditor() {
    }

    public void get(int talkId, BapullerApiListener listener){
        // When context is null the request is skipped and the listener is never called.
        if(context!= null)
            FendevoCubeApi2.getInstance().GetBapuller(context, talkId, new GetBapullerProfileHandler(listener));
    }

    /**
     * When stuff is none of Question, Reply or Group, a successful response calls neither listener
     * method.
     */
    public void getStuff(int bapullerId, CubeEnums.Stuff stuff, final ProfileInfoApiListener listener) {
        FendevoCubeApi2.getInstance().GetBapullerStat(context, bapullerId, stuff, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                if (listener != null) {
                    // Every branch follows the same shape: parse, catch any exception into its
                    // message, then call onSuccess with a non-null result or onFailure with the
                    // message, which is null when parsing returned null without throwing.
                    if (stuff == CubeEnums.Stuff.Question) {
                        BapullerQuestionResult result = null;
                        String error = null;
                        try {
                            result = BapullerQuestionResult.FromJson(response);
                        } catch (Exception e) {
                            error = e.getMessage();
                        }
                        if(result != null) {
                            // stuff is passed back with the result so the listener can tell which
                            // of the three result types it received.
                            listener.onSuccess(statusCode, stuff, result);
                        } else {
                            listener.onFailure(statusCode, error);
                        }
                    } else if(stuff == CubeEnums.Stuff.Reply) {
                        BapullerReplyResult result = null;
                        String error = null;
                        try {
                            result = BapullerReplyResult.FromJson(response);
                        } catch (Exception e) {
                            error = e.getMessage();
                        }
                        if(result != null) {
                            listener.onSuccess(statusCode, stuff, result);
                        } else {
                            listener.onFailure(statusCode, error);
                        }
                    } else if(stuff == CubeEnums.Stuff.Group) {
                        BapullerGroupResult result = null;
                        String error = null;
                        try {
                            result = BapullerGroupResult.FromJson(response);
                        } catch (Exception e) {
                            error = e.getMessage();
                        }
                        if(result != null) {
                            listener.onSuccess(statusCode, stuff, result);
                        } else {
                            listener.onFailure(statusCode, error);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String throwable) {
                super.onFailure(statusCode, headers, throwable);
                if (listener != null) {
                    listener.onFailure(statusCode, throwable);
                }
            }
        });
    }
}
