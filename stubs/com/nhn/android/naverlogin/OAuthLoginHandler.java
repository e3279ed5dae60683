/*
 * Stand-in for the Naver login SDK's OAuthLoginHandler (not served by any registry): a main-thread Handler that gets
 * the sign-in result through a message and passes it to run(success).
 */
package com.nhn.android.naverlogin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class OAuthLoginHandler extends Handler {

    static final int FAILURE = 0;
    static final int SUCCESS = 1;

    public OAuthLoginHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message message) {
        run(message.what == SUCCESS);
    }

    public abstract void run(boolean success);
}
