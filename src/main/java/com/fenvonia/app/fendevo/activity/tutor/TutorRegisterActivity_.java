/*
 * Subclass of TutorRegisterActivity that supplies its injected preferences and views at run time,
 * and offers IntentBuilder_ for launching it. onCreate installs this instance's notifier, creates
 * the preferences and registers for view changes, runs the parent's onCreate, restores the prior
 * notifier, then inflates the layout. That inflation fires onViewChanged, which binds the views
 * and the page fragment, attaches click handlers and finally calls init. No instance state is
 * saved or restored here.
 */
package com.fenvonia.app.fendevo.activity.tutor;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.fragment.tutor.MainTutorRegisterFragment;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TutorRegisterActivity_
        extends TutorRegisterActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in init_ must happen while this instance's notifier is current, so the
        // replace, init_ and restore calls must keep this order around super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Views, pageFragment and the interactors created by init are all unset before this line;
        // inflating here is what triggers onViewChanged.
        setContentView(R.layout.activity_tutor_register);
    }

    private void init_(Bundle savedInstanceState) {
        pref = new DefaultPrefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Framework inflation comes first, then the notification, so findViewById and findFragment in
     * onViewChanged see the new layout.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static TutorRegisterActivity_.IntentBuilder_ intent(Context context) {
        return new TutorRegisterActivity_.IntentBuilder_(context);
    }

    public static TutorRegisterActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new TutorRegisterActivity_.IntentBuilder_(fragment);
    }

    public static TutorRegisterActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new TutorRegisterActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Below platform level 5 a first BACK press is sent to onBackPressed by hand, reaching the
     * parent's page-aware back handling; the event still reaches super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        nextBtn = ((TextView) hasViews.findViewById(R.id.nextBtn));
        registerStartBtn = ((Button) hasViews.findViewById(R.id.registerStartBtn));
        registerSplash = ((RelativeLayout) hasViews.findViewById(R.id.registerSplash));
        // Looked up in the support fragment manager by its container ID, so it can only be found
        // after the layout holding it is inflated.
        pageFragment = (MainTutorRegisterFragment) findFragment(R.id.container);
        // Listeners go only on views found in the layout, registerSplash included.
        if (registerStartBtn != null) {
            registerStartBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    registerStartBtn();
                }
            });
        }
        if (nextBtn != null) {
            nextBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    nextBtn();
                }
            });
        }
        if (registerSplash != null) {
            registerSplash.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    registerSplash();
                }
            });
        }
        // init runs last, after every field is bound, because it shows registerSplash and creates
        // the interactors the submission callbacks use.
        init();
    }

    private android.support.v4.app.Fragment findFragment(int id) {
        return getSupportFragmentManager().findFragmentById(id);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<TutorRegisterActivity_.IntentBuilder_> {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, TutorRegisterActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), TutorRegisterActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TutorRegisterActivity_.class);
            supportFragment = fragment;
        }

        /**
         * Tries support fragment, then framework fragment, then an Activity context, and otherwise
         * makes a plain start with no result. Options are passed only from API 16 and never on the
         * support-fragment path.
         */
        @Override
        public void startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else
            if (fragment!= null) {
                if (Build.VERSION.SDK_INT >= 16) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else
            if (context instanceof Activity) {
                Activity activity = ((Activity) context);
                if (Build.VERSION.SDK_INT >= 16) {
                    activity.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    activity.startActivityForResult(intent, requestCode);
                }
            } else
            if (Build.VERSION.SDK_INT >= 16) {
                context.startActivity(intent, lastOptions);
            } else {
                context.startActivity(intent);
            }
        }

    }

}
