/*
 * Concrete member adapter created through getInstance_. It stores the Context and assigns a
 * GroupMemberList_ instance and the context field. No options step is called, because the parent
 * builds its image options in a field initializer.
 */
package com.fenvonia.app.fendevo.page.list;

import android.content.Context;

import com.fenvonia.app.fendevo.bean.GroupMemberList_;

public final class InjectedGroupMemberListAdapter_
        extends InjectedGroupMemberListAdapter
{

    private Context context_;

    private InjectedGroupMemberListAdapter_(Context context) {
        context_ = context;
        injectDependencies();
    }

    public static InjectedGroupMemberListAdapter_ getInstance_(Context context) {
        return new InjectedGroupMemberListAdapter_(context);
    }

    private void injectDependencies() {
        groupMemberList = GroupMemberList_.getInstance_(context_);
        context = context_;
    }

    /**
     * Switches to a new Context by injecting again, which replaces the bean but keeps the current
     * rows.
     */
    public void rebind(Context context) {
        context_ = context;
        injectDependencies();
    }

}
