/*
 * Runtime wiring for TalkPostActivity's annotations. It builds launch intents carrying the userId
 * extra, loads that extra, injects the tracker, binds the toolbar views and the post fragment, and
 * attaches the click handlers. In onCreate it installs its own view-change notifier, registers
 * itself and loads extras, runs the parent's onCreate, and then restores the previous notifier.
 * The setContentView call that follows fires onViewChanged, which binds views and finally calls
 * setupViews.
 */
package com.fenvonia.app.fendevo.page.talk;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TalkPostActivity_ extends TalkPostActivity
        implements HasViews, OnViewChangedListener {
    
    /**
     * Builds the launch intent. It remembers the fragment it was created from so startForResult
     * can deliver the result to that fragment.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TalkPostActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), TalkPostActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TalkPostActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Order of choice: support fragment, then platform fragment, then an Activity context.
            // Any other context can only start the activity without a result. The JELLY_BEAN
            // checks pick the overloads that also pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            activity.startActivityForResult(intent, requestCode, lastOptions);
                        } else {
                            activity.startActivityForResult(intent, requestCode);
                        }
                    } else {
                        // A non-Activity context cannot receive a result, so requestCode is
                        // dropped here.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
        }

        /**
         * Uses the same key that loadExtras reads through USER_ID_EXTRA.
         */
        public IntentBuilder_ userId(int userId) {
            return super.extra("userId", userId);
        }

    }

    public final static String USER_ID_EXTRA = "userId";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While the parent's onCreate runs, this activity's notifier is the current one, and init_
        // registers the activity with it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout through the override below fires notifyViewChanged, which leads to
        // onViewChanged and the view binding.
        setContentView(R.layout.activity_talk_post);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The tracker is injected before super.onCreate, so it already exists when onResume uses
        // it.
        tracker = GoogleAnalyticsFendevoTracker_.getInstance_(this);
        loadExtras();
    }

    /**
     * Each setContentView variant notifies the listener, so views are bound again whenever the
     * content changes.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only on SDK versions below 5 is a first, non-repeated back press routed to onBackPressed
        // here. The key event is still passed to super either way.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getRepeatCount() == 0) {
                    onBackPressed();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = ((TextView) hasViews.findViewById(R.id.textViewToolbarTitle));
        doneButton = ((Button) hasViews.findViewById(R.id.buttonToolbarDone));
        // Looked up through the support fragment manager. It is null if no fragment has that id.
        postFragment = ((TalkPostFragment) findSupportFragment(R.id.fragmentTalkPost));
        // A missing view gets no click handler.
        if (titleView!= null) {
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TalkPostActivity_.this.onCancelClicked();
                }
            });
        }
        if (doneButton!= null) {
            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TalkPostActivity_.this.onSubmitClicked();
                }
            });
        }
        // Called only after all fields are assigned, so setupViews sees the bound views.
        setupViews();
    }

    private android.support.v4.app.Fragment findSupportFragment(int id) {
        return getSupportFragmentManager().findFragmentById(id);
    }

    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        // Missing extras or a missing key leave userId at its current value.
        if (extras_!= null) {
            if (extras_.containsKey(USER_ID_EXTRA)) {
                userId = extras_.getInt(USER_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent intent) {
        // Extras are loaded again so that userId follows the intent that replaced the old one.
        super.setIntent(intent);
        loadExtras();
    }

}
