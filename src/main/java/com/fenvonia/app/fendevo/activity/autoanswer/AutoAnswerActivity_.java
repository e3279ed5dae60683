/*
 * Launches and sets up AutoAnswerActivity. The static intent builder packs a CropType under
 * crop_type, and onCreate reads it back into cropType before the base onCreate runs. The layout is
 * set only after the base onCreate. Every setContentView fires the notifier, whose only listener
 * is this activity, so initViews runs once the views exist. A later setIntent re-reads the extra.
 */
package com.fenvonia.app.fendevo.activity.autoanswer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The launched subclass of AutoAnswerActivity, in the form AndroidAnnotations gives one: it reads the
 * crop_type extra and sets the layout, then runs initViews.
 */
public final class AutoAnswerActivity_ extends AutoAnswerActivity implements HasViews, OnViewChangedListener {

    public final static String CROP_TYPE_EXTRA = "crop_type";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instance notifier is swapped in first so that the registration in init_ lands on it.
        // The previous one is put back before the layout is set, leaving the static slot as it
        // was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_auto_answer);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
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

    public static AutoAnswerActivity_.IntentBuilder_ intent(Context context) {
        return new AutoAnswerActivity_.IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        initViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // A missing bundle or key leaves cropType untouched, so after setIntent with an intent
        // lacking the extra, the old value stays.
        if (extras_ != null && extras_.containsKey(CROP_TYPE_EXTRA)) {
            this.cropType = (CubeEnums.CropType) extras_.getSerializable(CROP_TYPE_EXTRA);
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<AutoAnswerActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, AutoAnswerActivity_.class);
        }

        @Override
        public void startForResult(int requestCode) {
            // A non-Activity context cannot receive results, so it falls back to a plain start and
            // requestCode is dropped.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }

        /**
         * The value is put into the extras as a Serializable, which is what the cast in
         * injectExtras_ expects.
         */
        public AutoAnswerActivity_.IntentBuilder_ cropType(CubeEnums.CropType cropType) {
            return super.extra(CROP_TYPE_EXTRA, cropType);
        }
    }
}
