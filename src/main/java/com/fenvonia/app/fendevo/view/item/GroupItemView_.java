/*
 * Inflates item_group into a GroupItemView subclass and then assigns the annotated view fields by
 * id. The constructor registers the instance with its own notifier; onFinishInflate later inflates
 * the layout and fires that notifier, which calls onViewChanged. Until that has run the view
 * fields are null, so bind must come after build or after inflation from XML.
 */
package com.fenvonia.app.fendevo.view.item;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GroupItemView_ extends GroupItemView
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private boolean alreadyInflated_ = false;

    public GroupItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate itself because a view created in code is never inflated from XML, so
     * the framework would not make that call.
     */
    public static GroupItemView build(Context context) {
        GroupItemView_ instance = new GroupItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated twice if onFinishInflate runs again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_group, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier only long enough to register the listener, then
        // restores the previous one so registrations by other views are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public void onViewChanged(HasViews hasViews) {
        newBadge = ((ImageView) hasViews.findViewById(R.id.imageVIewGroupNew));
        badge = ((ImageView) hasViews.findViewById(R.id.imageVIewGroupBadge));
        root = ((RelativeLayout) hasViews.findViewById(R.id.relativeLayoutGroupRoot));
        scope = ((ImageView) hasViews.findViewById(R.id.imageViewGroupScope));
        action = ((ImageView) hasViews.findViewById(R.id.imageViewGroupAction));
        memberCount = ((TextView) hasViews.findViewById(R.id.textViewGroupMemberCount));
        info = ((TextView) hasViews.findViewById(R.id.textViewGroupInfo));
        category = ((TextView) hasViews.findViewById(R.id.textViewGroupCategory));
        questionCount = ((TextView) hasViews.findViewById(R.id.textViewGroupQuestionCount));
        name = ((TextView) hasViews.findViewById(R.id.textViewGroupName));
        icon = ((ImageView) hasViews.findViewById(R.id.imageViewGroupIcon));
        replyRate = ((TextView) hasViews.findViewById(R.id.textViewGroupReplyRate));
    }
}
