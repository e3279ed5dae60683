/*
 * Concrete select adapter created through getInstance_. It stores the Context, assigns a
 * StudyGroupList_ instance and the context field, and then calls initOptions so selectOptions is
 * built before rows are drawn.
 */
package com.fenvonia.app.fendevo.page.list;

import android.content.Context;

import com.fenvonia.app.fendevo.bean.StudyGroupList_;

public final class InjectedGroupSelectAdapter_
        extends InjectedGroupSelectAdapter
{

    private Context context_;

    private InjectedGroupSelectAdapter_(Context context) {
        context_ = context;
        injectDependencies();
    }

    public static InjectedGroupSelectAdapter_ getInstance_(Context context) {
        return new InjectedGroupSelectAdapter_(context);
    }

    private void injectDependencies() {
        studyGroupList = StudyGroupList_.getInstance_(context_);
        context = context_;
        initOptions();
        initOptions();
    }

    /**
     * Injects again for a new Context, replacing the bean and rebuilding selectOptions. The
     * current groups and their check flags are kept.
     */
    public void rebind(Context context) {
        context_ = context;
        injectDependencies();
    }

}
