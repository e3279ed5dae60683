/*
 * Creates an InjectedGroupActivityAdapter for a context. It fills application from
 * DefaultApplication_.getInstance, and groupActivityList and context from that context. Each
 * getInstance_ call returns a new adapter. rebind reassigns these fields from another context, and
 * the loaded entries stay.
 */
package com.fenvonia.app.fendevo.page.list;

import android.content.Context;

import com.fenvonia.app.fendevo.DefaultApplication_;
import com.fenvonia.app.fendevo.bean.GroupActivityList_;

public final class InjectedGroupActivityAdapter_
    extends InjectedGroupActivityAdapter
{

    private Context rootContext;

    private InjectedGroupActivityAdapter_(Context context) {
        rootContext = context;
        initBeans();
    }

    public static InjectedGroupActivityAdapter_ getInstance_(Context context) {
        return new InjectedGroupActivityAdapter_(context);
    }

    private void initBeans() {
        application = DefaultApplication_.getInstance();
        groupActivityList = GroupActivityList_.getInstance_(rootContext);
        context = rootContext;
    }

    public void rebind(Context context) {
        rootContext = context;
        initBeans();
    }

}
