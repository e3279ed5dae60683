/*
 * Builds AuthenticationEditor instances by filling their injected fields with the application
 * singleton and the context given to getInstance_ or rebind.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.fenvonia.app.fendevo.DefaultApplication_;

public final class AuthenticationEditor_
        extends AuthenticationEditor
{

    private Context context_;

    private AuthenticationEditor_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Returns a new object on each call.
     */
    public static AuthenticationEditor_ getInstance_(Context context) {
        return new AuthenticationEditor_(context);
    }

    private void init_() {
        application = DefaultApplication_.getInstance();
        context = context_;

    }

    /**
     * Replaces the context and reruns init_, so later calls use the new one.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
