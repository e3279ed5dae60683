/*
 * Subclass of GroupMemberActivity that supplies its injected beans, binds its views and listeners,
 * and offers a builder for launching it. During onCreate it makes its own view-change notifier
 * current so that init_ can register this activity as a listener. It then restores any saved group
 * intent before the parent's onCreate runs. The later setContentView call fires onViewChanged,
 * which looks up the toolbar views and member fragment and then calls initViews. The bus producer
 * and subscriber are re-declared as overrides that only delegate to the parent, and groupIntent is
 * carried across recreation under the key mIntent.
 */
package com.fenvonia.app.fendevo.page.group;

import android.app.Activity;
import android.app.Fragment;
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

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker_;
import com.fenvonia.app.fendevo.bean.OttoBus_;
import com.fenvonia.app.fendevo.event.GroupViewEvent;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GroupMemberActivity_
    extends GroupMemberActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity; listeners registered while it is the current notifier are
     * told each time content is set.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier for init_ and the parent onCreate so registration
        // lands on it, then restores the previous notifier for whatever runs next.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // Injection and intent restoration run before super.onCreate, so bus, analyticsTracker and
        // groupIntent are set before the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout goes through the overridden setContentView below, which fires
        // onViewChanged to bind views and call initViews.
        setContentView(R.layout.activity_group_member);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        analyticsTracker = GoogleAnalyticsFendevoTracker_.getInstance_(this);
        bus = OttoBus_.getInstance_(this);
        // Restore comes before initIntent, so a groupIntent saved in the bundle is in place when
        // initIntent runs; on first launch the bundle is null and the field is left unchanged.
        restoreIntent(savedInstanceState);
        initIntent();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies listeners only after the parent has installed the
        // content, so view lookups see the new hierarchy.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Launch entry points; the fragment overloads let startForResult deliver the result to that
     * fragment rather than to the activity.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only below SDK level 5 is the first, non-repeated back press forwarded to onBackPressed;
        // the key is passed to the parent in every case.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups run against the content just set; the click listener is attached only when the
        // title view exists.
        titleView = ((TextView) hasViews.findViewById(R.id.textViewToolbarTitle));
        actionButton = ((Button) hasViews.findViewById(R.id.buttonToolbarDone));
        toolbar = ((Toolbar) hasViews.findViewById(R.id.includeToolbar));
        // The member list is a support-library fragment, so it is found through the support
        // fragment manager rather than as a view.
        memberFragment = ((GroupMemberFragment) findSupportFragment(R.id.fragmentGroupMemberList));
        if (titleView!= null) {
            titleView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Tapping the toolbar title acts as back navigation through onBackClick.
                    GroupMemberActivity_.this.onBackClick();
                }

            }
            );
        }
        // initViews runs last, after every field above has been bound.
        initViews();
    }

    private android.support.v4.app.Fragment findSupportFragment(int id) {
        return getSupportFragmentManager().findFragmentById(id);
    }

    @Override
    @Produce
    public GroupViewEvent produceGroup() {
        return super.produceGroup();
    }

    @Override
    @Subscribe
    public void onUpdateGroup(GroupViewEvent event) {
        super.onUpdateGroup(event);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Stores groupIntent under mIntent, the same key restoreIntent reads back.
        savedInstanceState.putParcelable("mIntent", groupIntent);
    }

    private void restoreIntent(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            groupIntent = ((Intent) savedInstanceState.getParcelable("mIntent"));
        }
    }

    /**
     * Builds the launch intent; which fragment field is set records how the builder was created.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<GroupMemberActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, GroupMemberActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), GroupMemberActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), GroupMemberActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Checked in order: support fragment, then platform fragment, then an Activity
            // context, so the result goes back to whoever built the intent; a plain non-Activity
            // Context can get no result and falls back to startActivity, dropping requestCode.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // The options bundle is passed only from Jelly Bean on, where the overloads
                    // that take it exist.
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
