/*
 * Subclass of GroupNoticePostActivity that injects the GroupEditor bean, reads the "group" extra,
 * restores state, binds the toolbar views and the notice fragment, and offers an intent builder
 * for launching the screen. onCreate registers this instance as a view-change listener through its
 * own notifier, then super.onCreate applies the theme. setContentView then inflates the layout and
 * fires onViewChanged, which binds the fields, attaches the click handlers and calls initViews.
 * Callers pass the group under "group" in the Intent extras, while instance state keeps it under
 * "mGroupResult".
 */
package com.fenvonia.app.fendevo.page.group;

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

import com.fenvonia.api.api.model.GroupResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GroupEditor_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GroupNoticePostActivity_
    extends GroupNoticePostActivity
    implements HasViews, OnViewChangedListener
{

    public final static String M_GROUP_RESULT_EXTRA = "group";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier that was current is kept so it can be put back after super.onCreate;
        // registration inside init_ goes to this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The content is set after the notifier is put back. The override below still notifies
        // this activity's own notifier, which holds the listener registered in init_.
        setContentView(R.layout.activity_group_notice_post);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        groupEditor = GroupEditor_.getInstance_(this);
        // restoreState runs after readExtras, so a saved group overrides the one in the Intent;
        // with no saved state the extra stands.
        readExtras();
        restoreState(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies, so whichever one is used, the views are bound and
        // initViews runs right after the content is set.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams p) {
        super.setContentView(view, p);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static GroupNoticePostActivity_.IntentBuilder_ intent(Context context) {
        return new GroupNoticePostActivity_.IntentBuilder_(context);
    }

    public static GroupNoticePostActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new GroupNoticePostActivity_.IntentBuilder_(fragment);
    }

    public static GroupNoticePostActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new GroupNoticePostActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK below 5, a first, non-repeated Back press is routed to onBackPressed here. On any
        // version the key event still goes on to super.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = ((TextView) hasViews.findViewById(R.id.textViewToolbarTitle));
        doneButton = ((Button) hasViews.findViewById(R.id.buttonToolbarDone));
        // The fragment is looked up through the support FragmentManager, which holds it once the
        // layout containing it has been inflated.
        fragment = ((GroupNoticePostFragment) findFragment(R.id.fragment));
        {
            View view = hasViews.findViewById(R.id.textViewToolbarTitle);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        GroupNoticePostActivity_.this.onCancelClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.buttonToolbarDone);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        GroupNoticePostActivity_.this.submit();
                    }

                }
                );
            }
        }
        // initViews runs last, after the fields and handlers exist; it may finish the activity if
        // group is null.
        initViews();
    }

    private android.support.v4.app.Fragment findFragment(int id) {
        return getSupportFragmentManager().findFragmentById(id);
    }

    /**
     * A missing extras Bundle or a missing key leaves group as it was, so setIntent with an Intent
     * lacking the key keeps the previous group.
     */
    private void readExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(GroupNoticePostActivity_.M_GROUP_RESULT_EXTRA)) {
                group = ((GroupResult) extras_.getSerializable(GroupNoticePostActivity_.M_GROUP_RESULT_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras whenever the Intent is replaced, so a new Intent's group overrides
        // the current one.
        super.setIntent(newIntent);
        readExtras();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses a different key than the Intent extra; restoreState reads the same "mGroupResult"
        // key.
        outState.putSerializable("mGroupResult", group);
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            group = ((GroupResult) savedInstanceState.getSerializable("mGroupResult"));
        }
    }

    /**
     * Remembers which kind of caller started the build so startForResult can send the result back
     * to that component.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<GroupNoticePostActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, GroupNoticePostActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), GroupNoticePostActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), GroupNoticePostActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public void startForResult(int requestCode) {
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

        /**
         * Puts the group under the "group" key that readExtras looks for.
         */
        public GroupNoticePostActivity_.IntentBuilder_ mGroupResult(GroupResult mGroupResult) {
            return super.extra(GroupNoticePostActivity_.M_GROUP_RESULT_EXTRA, mGroupResult);
        }

    }

}
