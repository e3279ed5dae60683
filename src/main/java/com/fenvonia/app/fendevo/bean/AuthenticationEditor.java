/*
 * Holds no request state, so one instance can serve any number of calls. The context field must be
 * set before any method runs, which the generated subclass does in init_. Each method passes its
 * arguments unchanged to the shared FendevoCubeApi2 instance.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.danielpark.httpconnection.handler.AsyncHttpResponseHandler;
import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.DefaultApplication;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Thin wrapper that forwards login, signup and id checks to FendevoCubeApi2 with the bean's context;
 * results go only to the given handler.
 */
@EBean public class AuthenticationEditor {
    /**
     * Injected by the annotation framework; none of the methods here read it.
     */
    @App
    DefaultApplication application;
    @RootContext
    Context context;

    public AuthenticationEditor() {
    }

    public void login(String userId, String password,
                      JsonHttpResponseHandler jsonHandler) {
        FendevoCubeApi2.getInstance()
                .Login(context, userId, password, jsonHandler);
    }

    /**
     * The confirm value and the grade flag are forwarded next to the password without local
     * checks.
     */
    public void register(String userId, String password, String confirm,
                         CubeEnums.GradeFlag enter, JsonHttpResponseHandler jsonHandler) {
        FendevoCubeApi2.getInstance().Register(context, userId, password,
                confirm, enter, jsonHandler);
    }

    /**
     * Accepts the broader AsyncHttpResponseHandler type, unlike login and register, which need a
     * JsonHttpResponseHandler.
     */
    public void isIdExist(String userId, AsyncHttpResponseHandler jsonHandler) {
        FendevoCubeApi2.getInstance().GetUserIdExist(context, userId, jsonHandler);
    }

}
