/*
 * Injects the tracker into GroupWaitingUserActivity, binds its views each time content is set, and
 * offers an intent builder for launching the screen. onCreate swaps in its own notifier around
 * init_ and super.onCreate, then sets the layout. Every setContentView overload fires that
 * notifier, so onViewChanged runs: it looks up the title, toolbar and hosted fragment, attaches
 * the back click, and calls setupViews. IntentBuilder_ remembers whether it came from a support
 * fragment, a framework fragment or a plain context, and startForResult uses that to decide which
 * component receives the result.
 */
package com.fenvonia.app.fendevo.page.group;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GroupWaitingUserActivity_
    extends GroupWaitingUserActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers this activity with whichever notifier is current, so the activity's own
        // notifier is installed first and the previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, where the parent has already applied its
        // theme. The notifier was restored just before, but notifyViewChanged uses the field
        // directly, so the registered listener still fires.
        setContentView(R.layout.activity_group_waiting_list);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        tracker = GoogleAnalyticsFendevoTracker_.getInstance_(this);
    }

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

    public static GroupWaitingUserActivity_.IntentBuilder_ intent(Context context) {
        return new GroupWaitingUserActivity_.IntentBuilder_(context);
    }

    public static GroupWaitingUserActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new GroupWaitingUserActivity_.IntentBuilder_(fragment);
    }

    public static GroupWaitingUserActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new GroupWaitingUserActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to onBackPressed only on SDK levels below 5 and only for the
        // first, non-repeated press. The event still goes to super in every case.
        if (((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK))&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The title field maps to textViewToolbarTitle and the toolbar to includeToolbar. The
        // fragment comes from the support fragment manager, so it must be declared in the layout.
        titleView = ((TextView) hasViews.findViewById(R.id.textViewToolbarTitle));
        toolbar = ((Toolbar) hasViews.findViewById(R.id.includeToolbar));
        waitingUserFragment = ((GroupWaitingUserFragment) findSupportFragmentById(R.id.fragmentGroupWaitingUser));
        if (titleView!= null) {
            // Clicking the title ends the activity through onBackClicked.
            titleView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onBackClicked();
                }

            });
        }
        setupViews();
    }

    private android.support.v4.app.Fragment findSupportFragmentById(int id) {
        return getSupportFragmentManager().findFragmentById(id);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<GroupWaitingUserActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, GroupWaitingUserActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Both fragment constructors take the context from the fragment's activity and keep
            // the fragment, so the result can be delivered to that fragment.
            super(fragment.getActivity(), GroupWaitingUserActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), GroupWaitingUserActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Launch targets are tried in order: the support fragment, then the framework
            // fragment, then an Activity context. A context that is not an Activity can only start
            // the screen without a result. lastOptions is passed only on Jelly Bean and later,
            // where the overloads that accept options exist.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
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
