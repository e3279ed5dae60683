/*
 * Builds the user adapter by hand from a Context. The constructor and rebind both store the
 * context, fetch a UserList through UserList_.getInstance_ and assign rootContext, then call
 * initOptions last, the order @AfterInject expects.
 */
package com.fenvonia.app.fendevo.page.list;

import android.content.Context;

import com.fenvonia.app.fendevo.bean.UserList_;

public final class InjectedUserListAdapter_ extends InjectedUserListAdapter {

    private Context context_;

    private InjectedUserListAdapter_(Context context) {
        context_ = context;
        initBeans();
    }

    public static InjectedUserListAdapter_ getInstance_(Context context) {
        return new InjectedUserListAdapter_(context);
    }

    private void initBeans() {
        userList = UserList_.getInstance_(context_);
        rootContext = context_;
        initOptions();
    }

    public void rebind(Context context) {
        context_ = context;
        initBeans();
    }

}
