/*
 * Inflates item_group_waiting_user into a GroupMemberWaitingItemView subclass and then assigns its
 * four view fields by id. The constructor registers the instance with its own notifier and sets
 * the application field; onFinishInflate inflates once and fires the notifier, which calls
 * onViewChanged.
 */
package com.fenvonia.app.fendevo.view.item;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonia.app.fendevo.DefaultApplication_;
import com.fenvonia.app.fendevo.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GroupMemberWaitingItemView_ extends GroupMemberWaitingItemView implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private boolean alreadyInflated_ = false;

    public GroupMemberWaitingItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate itself so that a view made in code has its layout and views before
     * bind.
     */
    public static GroupMemberWaitingItemView build(Context context) {
        GroupMemberWaitingItemView_ instance = new GroupMemberWaitingItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Only the first call inflates; later calls go straight to the superclass.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_group_waiting_user, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The previous notifier is restored afterwards, so registrations made elsewhere still go
        // to their own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = DefaultApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public void onViewChanged(HasViews hasViews) {
        nickName = ((TextView) hasViews.findViewById(R.id.textViewWaitingUserNickName));
        cancelButton = ((Button) hasViews.findViewById(R.id.buttonCancel));
        waitingIcon = ((ImageView) hasViews.findViewById(R.id.imageViewWaitingUserIcon));
        confirmButton = ((Button) hasViews.findViewById(R.id.buttonConfirm));
    }
}
