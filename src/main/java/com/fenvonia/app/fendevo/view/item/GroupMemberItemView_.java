/*
 * Inflates item_user into a GroupMemberItemView subclass and then fills both the UserItemView
 * fields and managerBadge from the inflated views. The constructor registers the instance with its
 * own notifier and sets the application object; onFinishInflate inflates once and fires the
 * notifier, which calls onViewChanged. The views stay null until then, so bind must follow build.
 */
package com.fenvonia.app.fendevo.view.item;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonia.app.fendevo.DefaultApplication_;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GroupMemberItemView_ extends GroupMemberItemView implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private boolean alreadyInflated_ = false;

    public GroupMemberItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Runs onFinishInflate directly because a view made in code never gets that call from XML
     * inflation.
     */
    public static GroupMemberItemView build(Context context) {
        GroupMemberItemView_ instance = new GroupMemberItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Guards against a second inflation, which would add the layout's children again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_user, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Sets the inherited app field to the application instance while the notifier is swapped
        // in; this step does not touch any view.
        app = DefaultApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public void onViewChanged(HasViews hasViews) {
        menuIcon = ((ImageView) hasViews.findViewById(R.id.imageViewUserItemMenu));
        nickName = ((TextView) hasViews.findViewById(R.id.textViewUserNickName));
        userIcon = ((RoundedImageView) hasViews.findViewById(R.id.imageViewUserIcon));
        questionTitle = ((TextView) hasViews.findViewById(R.id.textViewUserQuestionTitle));
        questionCount = ((TextView) hasViews.findViewById(R.id.textViewUserQuestionCount));
        slogan = ((TextView) hasViews.findViewById(R.id.textViewUserSlogan));
        replyCount = ((TextView) hasViews.findViewById(R.id.textViewUserReplyCount));
        replyTitle = ((TextView) hasViews.findViewById(R.id.textViewUserReplyTitle));
        managerBadge = ((ImageView) hasViews.findViewById(R.id.imageViewGroupManagerBadge));
    }
}
