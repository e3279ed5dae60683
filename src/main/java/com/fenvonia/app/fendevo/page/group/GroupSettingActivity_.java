/*
 * Sets up the group settings screen. onCreate injects the analytics tracker and GroupEditor and
 * restores savedExtras before the base onCreate, then inflates activity_group_setting. Every
 * setContentView call notifies the per-activity notifier, which runs onViewChanged to bind the
 * toolbar, title view and GroupSettingFragment, attach the back handler and call initViews.
 * savedExtras is the only state carried across recreation. The static intent methods return a
 * builder that decides who receives the result.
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
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker_;
import com.fenvonia.app.fendevo.bean.GroupEditor_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that wires injection, view binding and state saving around GroupSettingActivity; it is the
 * class that must be started, not the base.
 */
public final class GroupSettingActivity_
    extends GroupSettingActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Driven by each setContentView overload; its only listener is this activity, registered in
     * init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in for the duration of init_ and the base onCreate so that the registration goes
        // to this activity's notifier; the previous one is restored afterward.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Fields are injected before the base onCreate so it can use groupEditor and
        // analyticsTracker; views are still unbound at that point.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This inflation fires onViewChanged, so toolbar, titleView and fragment are set only from
        // here on.
        setContentView(R.layout.activity_group_setting);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        analyticsTracker = GoogleAnalyticsFendevoTracker_.getInstance_(this);
        groupEditor = GroupEditor_.getInstance_(this);
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Because every overload notifies, a second setContentView rebinds the fields and runs
        // initViews again.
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

    public static GroupSettingActivity_.IntentBuilder_ intent(Context context) {
        return new GroupSettingActivity_.IntentBuilder_(context);
    }

    public static GroupSettingActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new GroupSettingActivity_.IntentBuilder_(fragment);
    }

    public static GroupSettingActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new GroupSettingActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5 the framework does not call onBackPressed, so the first back key
        // press, not its repeats, is passed to it by hand; super.onKeyDown runs in every case.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle_) {
        super.onSaveInstanceState(bundle_);
        // Written under the key that restoreSavedInstanceState_ reads back; a null savedExtras is
        // saved as null.
        bundle_.putBundle("savedExtras", savedExtras);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // There is nothing to restore on a first launch, so savedExtras keeps its initial value
        // from the base class.
        if (savedInstanceState == null) {
            return ;
        }
        savedExtras = savedInstanceState.getBundle("savedExtras");
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.findViewById(R.id.includeToolbar));
        titleView = ((TextView) hasViews.findViewById(R.id.titleView));
        // Looked up by the layout's fragment id in the support fragment manager; it is null if the
        // layout does not contain it.
        fragment = ((GroupSettingFragment) findSupportFragment(R.id.fragment_group_setting));
        {
            View view = hasViews.findViewById(R.id.onBackClick);
            // The back handler is only attached when the layout contains onBackClick.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onBackClick();
                    }
                });
            }
        }
        // Runs after every field above has been bound.
        initViews();
    }

    private android.support.v4.app.Fragment findSupportFragment(int id) {
        return getSupportFragmentManager().findFragmentById(id);
    }

    /**
     * Builds the launch intent; startForResult sends the result back to whichever fragment or
     * activity the builder was made from.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<GroupSettingActivity_ .IntentBuilder_>
    {

        /**
         * One or neither is set, depending on the constructor; if neither is set, the builder
         * launches from its context.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, GroupSettingActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Uses getActivity(), so the fragment has to be attached when intent(fragment) is
            // called.
            super(fragment.getActivity(), GroupSettingActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), GroupSettingActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // The support fragment path ignores lastOptions and sends the result to that fragment.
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
