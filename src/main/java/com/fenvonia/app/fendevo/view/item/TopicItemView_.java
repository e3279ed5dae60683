/*
 * Builds a topic item view in code and connects its child views. The constructor registers this
 * object with its own view-change notifier and sets the inherited application field. build then
 * runs onFinishInflate, which inflates item_dialog_topic into this layout and makes the notifier
 * call onViewChanged. onViewChanged fills the four inherited view fields by id, so they stay null
 * until that first inflation.
 */
package com.fenvonia.app.fendevo.view.item;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.DefaultApplication_;
import com.fenvonia.app.fendevo.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TopicItemView_ extends TopicItemView
        implements HasViews, OnViewChangedListener {
    /**
     * Set on first inflation so the layout is added only once, even if onFinishInflate runs both
     * from build and from the framework.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public TopicItemView_(Context context) {
        super(context);
        registerListener();
    }

    public static TopicItemView build(Context context) {
        TopicItemView_ instance = new TopicItemView_(context);
        // Built in code, no XML inflation happens, so onFinishInflate has to be called by hand to
        // inflate the layout and fill the view fields.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.item_dialog_topic, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void registerListener() {
        // The current notifier is swapped for this view's own one so the registration below goes
        // to it, and the previous notifier is restored afterwards.
        OnViewChangedNotifier tmpNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = DefaultApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(tmpNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        checkedIcon = ((ImageView) hasViews.findViewById(R.id.imageViewTopicSelect));
        container = ((RelativeLayout) hasViews.findViewById(R.id.relativeLayoutTopicRoot));
        countText = ((TextView) hasViews.findViewById(R.id.textViewTopicCount));
        titleText = ((TextView) hasViews.findViewById(R.id.textViewTopicTitle));
    }
}
