/*
 * Creates UserList objects by hand: getInstance_ returns a new one on each call, init_ sets
 * application and context, and rebind swaps the context for later requests.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.fenvonia.app.fendevo.DefaultApplication_;

public final class UserList_
    extends UserList
{

    private Context context_;

    private UserList_(Context context) {
        context_ = context;
        init_();
    }

    public static UserList_ getInstance_(Context context) {
        return new UserList_(context);
    }

    private void init_() {
        application = DefaultApplication_.getInstance();
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
