/*
 * Gives each fragment its settings helper, tracker and image-result helper on attach, takes a
 * listener and a scroll tab holder from its creator, and tracks two lifecycle flags.
 * isFragmentResumed follows onResume and onPause. isAfterSaveInstance becomes true in
 * onSaveInstanceState and false again in onStart or onResume, so subclasses can check it before a
 * fragment transaction. Subclasses must implement onRefresh, which also makes them usable as a
 * pull-to-refresh listener.
 */
package com.fenvonia.app.fendevo;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;

import com.fenvonia.app.fendevo.listener.OnFendevoFragmentListener;
import com.fenvonia.app.fendevo.newbapul.pref.SharedPref;
import com.fenvonia.app.fendevo.page.profile.ScrollTabHolder;
import com.fenvonia.app.fendevo.util.ActivityResultForImage;
import com.fenvonia.app.fendevo.util.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.util.Logger;

/**
 * Base of the newer fragments. Each one reloads its content in onRefresh(), which its host (for
 * instance a pager adapter) or its pull-to-refresh layout calls. Settings, the tracker and the
 * image result helper are ready from onAttach on; the listener and the scroll tab holder are
 * handed in by whoever makes the fragment.
 */
public abstract class FendevoFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    protected static final Logger LOG = Logger.getInstance();

    protected SharedPref mSharedPref;
    protected GoogleAnalyticsFendevoTracker mTracker;
    protected ActivityResultForImage mActivityResultForImage;
    /**
     * Null until setOnFendevoFragmentListener is called; the same holds for scrollTabHolder and
     * its setter.
     */
    protected OnFendevoFragmentListener onFendevoFragmentListener;
    protected ScrollTabHolder scrollTabHolder;

    private boolean isAfterSaveInstance = false;
    private boolean isFragmentResumed = false;

    public abstract void onRefresh();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Remade on every attach because it is built from the context just given. The tracker and
        // image helper below are kept if they already exist, so they survive a detach and
        // re-attach.
        mSharedPref = new SharedPref(context);
        if (mTracker == null)
            mTracker = new GoogleAnalyticsFendevoTracker();
        if (mActivityResultForImage == null)
            mActivityResultForImage = new ActivityResultForImage();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cleared on start as well as on resume, since after a save the fragment can become
        // visible again before it is resumed.
        isAfterSaveInstance = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isAfterSaveInstance = false;
        isFragmentResumed = true;
    }

    @Override
    public void onPause() {
        isFragmentResumed = false;
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        isAfterSaveInstance = true;
    }

    public void setOnFendevoFragmentListener(OnFendevoFragmentListener listener) {
        this.onFendevoFragmentListener = listener;
    }

    public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) {
        this.scrollTabHolder = scrollTabHolder;
    }

    /**
     * True once the state is saved and until the fragment starts again: committing fragments or
     * showing dialogs then would throw, so callers skip it.
     */
    public boolean isAfterSaveInstance() {
        return isAfterSaveInstance;
    }

    public boolean isFragmentResumed() {
        return isFragmentResumed;
    }
}
