/*
 * Concrete GroupTalkList that fills its application and context fields when it is built and again
 * on rebind. Each getInstance_ call returns a new instance, so paging state is not shared.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.fenvonia.app.fendevo.DefaultApplication_;

public final class GroupTalkList_
    extends GroupTalkList
{

    private Context rootContext;

    private GroupTalkList_(Context context) {
        rootContext = context;
        initialize();
    }

    public static GroupTalkList_ getInstance_(Context context) {
        return new GroupTalkList_(context);
    }

    private void initialize() {
        application = DefaultApplication_.getInstance();
        this.context = rootContext;
    }

    public void rebind(Context context) {
        rootContext = context;
        initialize();
    }

}
