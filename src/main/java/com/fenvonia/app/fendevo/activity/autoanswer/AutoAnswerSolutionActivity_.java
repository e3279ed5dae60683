/*
 * Starts and sets up AutoAnswerSolutionActivity. The builder puts a FendevoSearchResult and a guid
 * string into the extras, and onCreate copies them into the base fields before the base onCreate
 * runs. Setting the layout afterwards makes the notifier call onViewChanged. That method looks up
 * the toolbar views and only then calls initViews, so those views are in place when initViews
 * reads them. setIntent repeats the extra copy for a replacing intent.
 */
package com.fenvonia.app.fendevo.activity.autoanswer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendevo.autoanswer.model.FendevoSearchResult;
import com.fenvonia.app.fendevo.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The launched subclass of AutoAnswerSolutionActivity, in the form AndroidAnnotations gives one: it
 * reads the autoAnswerQuestion and guid extras, sets the layout and binds the toolbar before
 * initViews.
 */
public final class AutoAnswerSolutionActivity_ extends AutoAnswerSolutionActivity implements HasViews, OnViewChangedListener {

    public final static String AUTO_ANSWER_QUESTION_EXTRA = "autoAnswerQuestion";
    public final static String GUID_EXTRA = "guid";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier sits in the static slot. So this
        // instance's own notifier is put there first, and the old one is put back before
        // setContentView.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_auto_answer_solution);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every overload notifies, so each call rebinds the views and runs initViews again. That
        // call adds the replies fragment only if contentFrame is empty at that point.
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

    public static AutoAnswerSolutionActivity_.IntentBuilder_ intent(Context context) {
        return new AutoAnswerSolutionActivity_.IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null when the layout has no such id; initViews would then fail on
        // its first toolbar call.
        toolbar = (Toolbar) hasViews.findViewById(R.id.includeToolbar);
        toolbarTitle = (TextView) hasViews.findViewById(R.id.textViewToolbarTitle);
        initViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // Each key is copied only when present, so a replacing intent that lacks one keeps the
            // earlier value. The cast fails if another type was stored under the key.
            if (extras_.containsKey(AUTO_ANSWER_QUESTION_EXTRA)) {
                this.autoAnswerQuestion = (FendevoSearchResult) extras_.getSerializable(AUTO_ANSWER_QUESTION_EXTRA);
            }
            if (extras_.containsKey(GUID_EXTRA)) {
                this.guid = extras_.getString(GUID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<AutoAnswerSolutionActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, AutoAnswerSolutionActivity_.class);
        }

        @Override
        public void startForResult(int requestCode) {
            // A non-Activity context gets a plain start, with no result and the request code
            // ignored.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }

        public AutoAnswerSolutionActivity_.IntentBuilder_ autoAnswerQuestion(FendevoSearchResult autoAnswerQuestion) {
            return super.extra(AUTO_ANSWER_QUESTION_EXTRA, autoAnswerQuestion);
        }

        public AutoAnswerSolutionActivity_.IntentBuilder_ guid(String guid) {
            return super.extra(GUID_EXTRA, guid);
        }
    }
}
