/*
 * Concrete GroupTalkEditor that fills its application and context fields when it is built and
 * again on rebind. Each getInstance_ call returns a new instance that is not shared with any other
 * caller.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

import com.fenvonia.app.fendevo.DefaultApplication_;

public final class GroupTalkEditor_
    extends GroupTalkEditor
{

    private Context rootContext;

    private GroupTalkEditor_(Context context) {
        rootContext = context;
        initialize();
    }

    public static GroupTalkEditor_ getInstance_(Context context) {
        return new GroupTalkEditor_(context);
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
