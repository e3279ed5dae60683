/*
 * Gives dialogs a settings helper and a tracker once attached. The settings helper is remade on
 * every attach for the new context, while the tracker is made only once and kept across
 * re-attaches.
 */
package com.fenvonia.app.fendevo;

import android.content.Context;
import android.support.v4.app.DialogFragment;

import com.fenvonia.app.fendevo.newbapul.pref.SharedPref;
import com.fenvonia.app.fendevo.util.GoogleAnalyticsFendevoTracker;

/**
 * Base of the newer dialogs: settings and the tracker are ready from onAttach on.
 */
public abstract class FendevoDialogFragment extends DialogFragment {

    protected SharedPref mSharedPref;
    protected GoogleAnalyticsFendevoTracker mTracker;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mSharedPref = new SharedPref(context);
        if (mTracker == null)
            mTracker = new GoogleAnalyticsFendevoTracker();
    }
}
