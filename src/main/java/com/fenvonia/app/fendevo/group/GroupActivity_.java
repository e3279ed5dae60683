/*
 * Subclass of GroupActivity that carries out what its annotations declare. onCreate injects the
 * tracker and editor beans and restores savedState before GroupActivity.onCreate runs, then sets
 * the layout. Every setContentView call triggers onViewChanged, which binds view fields by id,
 * attaches the click and text listeners and finally calls setUpViews. It also saves savedState
 * across recreation and offers an intent builder for starting this activity.
 */
package com.fenvonia.app.fendevo.group;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker_;
import com.fenvonia.app.fendevo.bean.GroupEditor_;
import com.fenvonia.app.fendevo.page.group.MainGroupFragment;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GroupActivity_
    extends GroupActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners that need to be told when this activity's views become available.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this activity's own, so registrations made
        // during injection and super.onCreate go to onViewChangedNotifier_; the previous one is
        // put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate so that GroupActivity.onCreate already sees the
        // restored savedState and the beans.
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after GroupActivity.onCreate returns, so views are not bound
        // while that method runs.
        setContentView(R.layout.activity_group);
    }

    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both beans are obtained through getInstance_ with this activity as the context.
        tracker = GoogleAnalyticsFendevoTracker_.getInstance_(this);
        groupEditor = GroupEditor_.getInstance_(this);
        restoreState(savedInstanceState);
    }

    /**
     * Each setContentView overload notifies afterwards, so views are bound whichever overload is
     * used.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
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

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * Below SDK 5 an unrepeated back key press is routed to onBackPressed by hand, and the event
     * is still passed on to super afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((SdkVersionHelper.getSdkInt()<5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Field names differ from the layout ids, for example titleView comes from
        // textViewToolbarTitle; an id missing from the layout leaves its field null.
        notificationContainer = ((RelativeLayout) hasViews.findViewById(R.id.imageButtonNotificationContainer));
        addButton = ((ImageButton) hasViews.findViewById(R.id.imageButtonAdd));
        searchContainer = ((LinearLayout) hasViews.findViewById(R.id.linearLayoutToolbarSearchContainer));
        toolbarBackButton = ((ImageButton) hasViews.findViewById(R.id.imageButtonToolbarBackButton));
        toolbarContainer = ((RelativeLayout) hasViews.findViewById(R.id.relativeLayoutToolbarContainer));
        searchEditText = ((EditText) hasViews.findViewById(R.id.editTextToolbarSearch));
        searchButton = ((ImageButton) hasViews.findViewById(R.id.imageButtonSearch));
        toolbar = ((Toolbar) hasViews.findViewById(R.id.includeToolbar));
        titleView = ((TextView) hasViews.findViewById(R.id.textViewToolbarTitle));
        // This is null on the first launch; setUpViews then replaces it with a new fragment either
        // way.
        mainGroupFragment = ((MainGroupFragment) findFragment("MainGroupFragment"));
        // Each listener is attached only if its view exists in the layout.
        View view = hasViews.findViewById(R.id.imageButtonAdd);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GroupActivity_.this.onAddClick();
                }
            });
        }
        view = hasViews.findViewById(R.id.imageButtonToolbarBackButton);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GroupActivity_.this.onSearchBackClick();
                }
            });
        }
        view = hasViews.findViewById(R.id.imageButtonSearch);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GroupActivity_.this.onSearchClick();
                }
            });
        }
        // Only afterTextChanged is forwarded, so the search debounce runs once per finished edit.
        TextView textView = ((TextView) hasViews.findViewById(R.id.editTextToolbarSearch));
        if (textView != null) {
            textView.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    GroupActivity_.this.onSearchTextChanged(s);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            }
            );
        }
        // setUpViews runs last, so every field it uses has already been bound.
        setUpViews();
    }

    private android.support.v4.app.Fragment findFragment(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle_) {
        super.onSaveInstanceState(bundle_);
        // savedState is stored under "mBundle", the key restoreState reads back; a null savedState
        // is stored as null.
        bundle_.putBundle("mBundle", savedState);
    }

    private void restoreState(Bundle savedInstanceState) {
        // With no saved state, this is a fresh launch, and savedState is left for onCreate to fill
        // from the intent extras.
        if (savedInstanceState != null) {
            savedState = savedInstanceState.getBundle("mBundle");
        }
    }

    /**
     * Builds the intent for GroupActivity_ and remembers whether it was created from a context, a
     * framework fragment or a support fragment, so that a result goes back to the right caller.
     */
    @SuppressWarnings("unused")
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, GroupActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), GroupActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), GroupActivity_.class);
            this.supportFragment = supportFragment;
        }

        /**
         * The caller is chosen in this order: support fragment, then framework fragment, then the
         * context; the options bundle is passed only on Jelly Bean and later.
         */
        @Override
        public void startForResult(int requestCode) {
            if (supportFragment == null) {
                if (fragment == null) {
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
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                }
            } else {
                // The support fragment path never passes lastOptions.
                supportFragment.startActivityForResult(intent, requestCode);
            }
        }

    }

}
