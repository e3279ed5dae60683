/*
 * Sets up the group edit screen. onCreate injects the preferences, application, tracker and
 * restored category before the base onCreate runs, then inflates activity_group_edit. Each
 * setContentView call fires the notifier, so onViewChanged binds the toolbar, title, button and
 * GroupEditFragment and attaches the close and submit clicks before setupViews. The category
 * survives recreation under the "category" key. Callers start the screen through the static intent
 * methods, whose builder decides where the result is delivered.
 */
package com.fenvonia.app.fendevo.page.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.DefaultApplication_;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker_;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that wires injection, view binding and state saving around GroupEditActivity; it is the
 * class that must be started, not the base.
 */
public final class GroupEditActivity_
    extends GroupEditActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; every setContentView overload pushes to it, and that is what drives
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier as the current one so the listener registered in init_
        // lands on it; the previous notifier is put back right after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the base class already sees the injected fields and the
        // restored category; views are not bound yet, so toolbar, title and the fragment are still
        // null at that point.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here triggers onViewChanged through the overridden setContentView, so view
        // fields and setupViews only exist after this line.
        setContentView(R.layout.activity_group_edit);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        prefs = new DefaultPrefs_(this);
        application = DefaultApplication_.getInstance();
        tracker = GoogleAnalyticsFendevoTracker_.getInstance_(this);
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the base has inflated; a later setContentView rebinds all
        // view fields and calls setupViews again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static GroupEditActivity_.IntentBuilder_ intent(Context context) {
        return new GroupEditActivity_.IntentBuilder_(context);
    }

    public static GroupEditActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new GroupEditActivity_.IntentBuilder_(fragment);
    }

    public static GroupEditActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new GroupEditActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5 the framework does not route the back key to onBackPressed, so the
        // first non-repeated press is forwarded by hand; the base handler still runs afterward in
        // every case.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle_) {
        super.onSaveInstanceState(bundle_);
        // Saved under the same key that restoreSavedInstanceState_ reads; a null category is
        // stored and comes back as null.
        bundle_.putSerializable("category", category);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A first launch has no bundle, so category keeps whatever the base class starts it with.
        if (savedInstanceState == null) {
            return ;
        }
        category = ((CubeEnums.FendevoCategory) savedInstanceState.getSerializable("category"));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.findViewById(R.id.includeToolbar));
        title = ((TextView) hasViews.findViewById(R.id.title));
        button = ((Button) hasViews.findViewById(R.id.button));
        // The fragment is declared in the layout, so the support fragment manager can only find it
        // by id after inflation; it is null if the layout lacks that id.
        editFragment = ((GroupEditFragment) findSupportFragment(R.id.fragment_group_edit));
        {
            View view = hasViews.findViewById(R.id.hideKeyboardAndFinish);
            // A layout without this id simply gets no close handler instead of failing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        hideKeyboardAndFinish();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.submitGroup);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        submitGroup();
                    }
                });
            }
        }
        // Called last so that every field above is assigned before the base class setup uses it.
        setupViews();
    }

    private android.support.v4.app.Fragment findSupportFragment(int id) {
        return getSupportFragmentManager().findFragmentById(id);
    }

    /**
     * Builds the launch intent; startForResult sends the result back to whichever fragment or
     * activity the builder was made from.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<GroupEditActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on the constructor; if both are null, the launch
         * comes from the plain context.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, GroupEditActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The context comes from getActivity(), so the fragment must be attached when the
            // builder is made.
            super(fragment.getActivity(), GroupEditActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), GroupEditActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // A support fragment receives the result in its own onActivityResult; this path never
            // passes lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // Launch options are only passed on Jelly Bean and above, where the options
                    // overloads exist.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // A context that is not an Activity cannot receive a result, so it falls back
                    // to a plain start and the request code is dropped.
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            activity.startActivityForResult(intent, requestCode, lastOptions);
                        } else {
                            activity.startActivityForResult(intent, requestCode);
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
        }

    }

}
