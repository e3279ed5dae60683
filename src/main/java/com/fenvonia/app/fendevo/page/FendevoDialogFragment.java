/*
 * Keeps the host activity in mActivity for dialog subclasses.
 */
package com.fenvonia.app.fendevo.page;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.DialogFragment;

/**
 * Base of the older (AndroidAnnotations) dialogs: mActivity is the host activity from onAttach on.
 */
public abstract class FendevoDialogFragment extends DialogFragment {

    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that is not an Activity leaves mActivity null, and nothing here clears it on
        // detach.
        if (context instanceof Activity)
            mActivity = (Activity) context;
    }
}
