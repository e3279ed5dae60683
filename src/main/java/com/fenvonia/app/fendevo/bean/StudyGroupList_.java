/*
 * Creates StudyGroupList objects by hand: each getInstance_ call makes a new one with its context
 * field set, and rebind replaces that context for later requests.
 */
package com.fenvonia.app.fendevo.bean;

import android.content.Context;

public final class StudyGroupList_
    extends StudyGroupList
{

    private Context context_;

    private StudyGroupList_(Context context) {
        context_ = context;
        init_();
    }

    public static StudyGroupList_ getInstance_(Context context) {
        return new StudyGroupList_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
