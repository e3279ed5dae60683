/*
 * Creates the study-group adapter for a Context. init_ assigns studyGroupList and context, then
 * calls initOptions. rebind reruns init_ when the Context changes.
 */
package com.fenvonia.app.fendevo.page.list;

import android.content.Context;

import com.fenvonia.app.fendevo.bean.StudyGroupList_;

public final class InjectedStudyGroupListAdapter_ extends InjectedStudyGroupListAdapter {

    private Context context_;

    private InjectedStudyGroupListAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static InjectedStudyGroupListAdapter_ getInstance_(Context context) {
        return new InjectedStudyGroupListAdapter_(context);
    }

    private void init_() {
        studyGroupList = StudyGroupList_.getInstance_(context_);
        context = context_;
        initOptions();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
