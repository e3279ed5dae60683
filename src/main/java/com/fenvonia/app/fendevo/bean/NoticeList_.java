/*
 * Concrete NoticeList that fills its application and context fields when it is built and again on
 * rebind. Each getInstance_ call returns a new instance.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.fenvonia.app.fendevo.DefaultApplication_;

public final class NoticeList_
    extends NoticeList
{

    private Context rootContext;

    private NoticeList_(Context context) {
        rootContext = context;
        initialize();
    }

    public static NoticeList_ getInstance_(Context context) {
        return new NoticeList_(context);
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
