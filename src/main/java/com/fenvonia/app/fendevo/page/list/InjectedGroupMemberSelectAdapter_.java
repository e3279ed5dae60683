/*
 * Concrete adapter created through getInstance_. It stores the given Context, then assigns
 * groupMemberList from GroupMemberList_.getInstance_ for that Context and sets the context field.
 * No after-injection method is called here.
 */
package com.fenvonia.app.fendevo.page.list;

import android.content.Context;

import com.fenvonia.app.fendevo.bean.GroupMemberList_;

public final class InjectedGroupMemberSelectAdapter_
        extends InjectedGroupMemberSelectAdapter
{

    private Context context_;

    private InjectedGroupMemberSelectAdapter_(Context context) {
        context_ = context;
        injectDependencies();
    }

    public static InjectedGroupMemberSelectAdapter_ getInstance_(Context context) {
        return new InjectedGroupMemberSelectAdapter_(context);
    }

    private void injectDependencies() {
        groupMemberList = GroupMemberList_.getInstance_(context_);
        context = context_;
    }

    /**
     * Reassigns the stored Context and repeats the same two assignments, so the bean instance is
     * replaced.
     */
    public void rebind(Context context) {
        context_ = context;
        injectDependencies();
    }

}
