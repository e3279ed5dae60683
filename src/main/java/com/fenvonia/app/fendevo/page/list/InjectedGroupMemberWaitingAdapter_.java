/*
 * Concrete waiting-list adapter created through getInstance_. It stores the Context, assigns a
 * GroupMemberList_ instance and sets the context field. Image options come from the parent's field
 * initializer.
 */
package com.fenvonia.app.fendevo.page.list;

import android.content.Context;

import com.fenvonia.app.fendevo.bean.GroupMemberList_;

public final class InjectedGroupMemberWaitingAdapter_
        extends InjectedGroupMemberWaitingAdapter
{

    private Context context_;

    private InjectedGroupMemberWaitingAdapter_(Context context) {
        context_ = context;
        injectDependencies();
    }

    public static InjectedGroupMemberWaitingAdapter_ getInstance_(Context context) {
        return new InjectedGroupMemberWaitingAdapter_(context);
    }

    private void injectDependencies() {
        groupMemberList = GroupMemberList_.getInstance_(context_);
        context = context_;
    }

    /**
     * Injects again with a new Context, replacing the bean. The loaded rows are kept.
     */
    public void rebind(Context context) {
        context_ = context;
        injectDependencies();
    }

}
