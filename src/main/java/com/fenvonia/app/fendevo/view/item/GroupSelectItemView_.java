/*
 * Inflates item_group_share into a GroupSelectItemView subclass and assigns the title and check
 * icon views by id. The constructor registers the instance with its own notifier; onFinishInflate
 * inflates once and fires it, which calls onViewChanged.
 */
package com.fenvonia.app.fendevo.view.item;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GroupSelectItemView_ extends GroupSelectItemView
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private boolean alreadyInflated_ = false;

    public GroupSelectItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate because a view made in code never receives it, and bind needs the
     * views to be set first.
     */
    public static GroupSelectItemView build(Context context) {
        GroupSelectItemView_ instance = new GroupSelectItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_group_share, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers through a briefly swapped-in notifier, then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public void onViewChanged(HasViews hasViews) {
        checkIcon = ((ImageView) hasViews.findViewById(R.id.imageViewGroupSelect));
        title = ((TextView) hasViews.findViewById(R.id.textViewGroupName));
    }
}
