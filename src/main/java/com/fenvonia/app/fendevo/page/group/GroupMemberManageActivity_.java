/*
 * Extends the member management activity with the AndroidAnnotations wiring its annotations ask
 * for. It injects the bus and tracker beans, restores the saved intent, binds toolbar views and
 * the member fragment, attaches click handlers and then runs the parent's view setup. Creation
 * follows a fixed order: init_ runs inside a notifier swap around super.onCreate, then
 * setContentView triggers onViewChanged, which binds views before calling setupViews. The nested
 * IntentBuilder_ starts the screen from a context, a framework fragment or a support fragment, and
 * routes the result back to whichever of these started it.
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

public final class GroupMemberManageActivity_
    extends GroupMemberManageActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the view-change listeners registered for this instance; each setContentView override
     * notifies it, so views are bound after every new layout.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this instance's notifier first makes the listener registration in init_ land
        // on it; the previous notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the notifier is restored fires onViewChanged, and through it
        // setupViews.
        setContentView(R.layout.activity_group_member_manage);
    }

    private void init_(Bundle savedInstanceState) {
        // Beans are assigned and the saved intent restored before initIntent runs, so initIntent
        // reads the launch intent only when no saved one exists.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        analyticsTracker = GoogleAnalyticsFendevoTracker_.getInstance_(this);
        bus = OttoBus_.getInstance_(this);
        restoreIntent_(savedInstanceState);
        initIntent();
    }

    private void restoreIntent_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            // Reads the key written by onSaveInstanceState; a bundle without that key yields null,
            // and initIntent then falls back to the launch intent.
            intent = ((Intent) savedInstanceState.getParcelable("mIntent"));
        }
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

    /**
     * Each overload remembers where the start request comes from, so startForResult can route the
     * result back to that origin.
     */
    public static GroupMemberManageActivity_ .IntentBuilder_ intent(Context context) {
        return new GroupMemberManageActivity_ .IntentBuilder_(context);
    }

    public static GroupMemberManageActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new GroupMemberManageActivity_ .IntentBuilder_(fragment);
    }

    public static GroupMemberManageActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new GroupMemberManageActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only on SDK levels below 5 is the back key routed to onBackPressed here; the key still
        // goes on to the default handling afterwards.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both bus methods are declared again with their Otto annotations on this class, the type of
     * the instance that registers; the behaviour stays in the parent.
     */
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
    public void onViewChanged(HasViews hasViews) {
        // Any lookup can yield null if the layout lacks the id, so the click listeners below are
        // attached only to views that were found.
        toolbar = ((Toolbar) hasViews.findViewById(R.id.includeToolbar));
        doneButton = ((Button) hasViews.findViewById(R.id.buttonToolbarDone));
        titleView = ((TextView) hasViews.findViewById(R.id.textViewToolbarTitle));
        // Taken from the support fragment manager by its layout id; a null result is handled by
        // confirm().
        memberFragment = ((GroupMemberManageFragment) findSupportFragment(R.id.fragmentGroupMemberList));
        if (doneButton!= null) {
            doneButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    confirm();
                }
            });
        }
        if (titleView!= null) {
            titleView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    closeScreen();
                }
            });
        }
        // Runs last so that setupViews sees every bound view and the fragment.
        setupViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the key restoreIntent_ reads, including any group JSON written back by
        // onUpdateGroup.
        outState.putParcelable("mIntent", intent);
    }

    private android.support.v4.app.Fragment findSupportFragment(int id) {
        return getSupportFragmentManager().findFragmentById(id);
    }

    /**
     * Builder whose way of starting the screen depends on which constructor was used.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<GroupMemberManageActivity_ .IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, GroupMemberManageActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment constructors take their context from the fragment's activity, so the
            // fragment must be attached when the builder is made.
            super(fragment.getActivity(), GroupMemberManageActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), GroupMemberManageActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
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
