/*
 * Subclass that fills DictionaryItemView's annotated fields. The constructor runs init_, which
 * registers this view for view-change notice and stores the DefaultApplication_ instance in app.
 * onFinishInflate inflates item_dialog_topic once and sends the notice, and onViewChanged then
 * binds the four views by id. No click handlers or after-views method are attached here. Instances
 * made in code should come from build, so the views are bound before bind is called.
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

public final class DictionaryItemView_ extends DictionaryItemView
        implements HasViews, OnViewChangedListener
{

    /**
     * Stops a second inflation when both build and an inflater call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DictionaryItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate itself because a view made in code never gets that call from an
     * inflater.
     */
    public static DictionaryItemView build(Context context) {
        DictionaryItemView_ instance = new DictionaryItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_dialog_topic, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The previous notifier is restored after registering, so only this instance's notifier
        // holds this listener.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = DefaultApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids differ from field names, e.g. textViewTopicTitle fills titleText; layout renames
        // must be mirrored here.
        this.countText = ((TextView) hasViews.findViewById(R.id.textViewTopicCount));
        this.selectImage = ((ImageView) hasViews.findViewById(R.id.imageViewTopicSelect));
        this.titleText = ((TextView) hasViews.findViewById(R.id.textViewTopicTitle));
        this.root = ((RelativeLayout) hasViews.findViewById(R.id.relativeLayoutTopicRoot));
    }

}
