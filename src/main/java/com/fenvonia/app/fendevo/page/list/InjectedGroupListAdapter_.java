/*
 * Concrete adapter created through getInstance_. It stores the Context, obtains a StudyGroupList_
 * instance for that Context, sets the context field and then calls initOptions, so image options
 * exist before any row is drawn.
 */
package com.fenvonia.app.fendevo.page.list;

import android.content.Context;

import com.fenvonia.app.fendevo.bean.StudyGroupList_;

public final class InjectedGroupListAdapter_
        extends InjectedGroupListAdapter
{

    private Context context_;

    private InjectedGroupListAdapter_(Context context) {
        context_ = context;
        injectDependencies();
    }

    public static InjectedGroupListAdapter_ getInstance_(Context context) {
        return new InjectedGroupListAdapter_(context);
    }

    private void injectDependencies() {
        studyGroupList = StudyGroupList_.getInstance_(context_);
        context = context_;
        initOptions();
    }

    /**
     * Repeats the injection for a new Context, replacing the bean and rebuilding options. The
     * current `groups` list is kept.
     */
    public void rebind(Context context) {
        context_ = context;
        injectDependencies();
    }

}
