/*
 * Gives older fragments the shared logger, a typed host activity, the default preferences and a
 * flag saying whether the fragment's state has been saved since it last started.
 */
package com.fenvonia.app.fendevo.page;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.fenvonia.app.fendevo.model.DefaultPrefs_;
import com.fenvonia.app.fendevo.util.Logger;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * Base of the older (AndroidAnnotations) fragments: mActivity is the host activity from onAttach
 * on; defaultPrefs is filled by the generated subclass.
 */
@EFragment
public abstract class FendevoFragment extends Fragment {

    protected static final Logger LOG = Logger.getInstance();

    protected FendevoFragmentActivity mActivity;

    @Pref
    protected DefaultPrefs_ defaultPrefs;

    private boolean isAfterSaveInstance = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mActivity stays null under any other host.
        if (context instanceof FendevoFragmentActivity)
            mActivity = (FendevoFragmentActivity) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both onStart and onResume clear the flag, so it is false again as soon as the fragment
        // comes back from a save.
        isAfterSaveInstance = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isAfterSaveInstance = false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The flag is set after the superclass saves, so subclasses can skip fragment transactions
        // or dialogs from here until the next onStart.
        isAfterSaveInstance = true;
    }

    public boolean isAfterSaveInstance() {
        return isAfterSaveInstance;
    }
}
