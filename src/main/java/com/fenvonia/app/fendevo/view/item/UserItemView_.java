/*
 * Builds a user row in code and connects its child views. The constructor registers the view with
 * a private notifier and sets the inherited app field. build then triggers onFinishInflate, which
 * inflates item_user once and has the notifier call onViewChanged. onViewChanged assigns the eight
 * view fields that bind writes to, so bind may only run after that step.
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

public final class UserItemView_ extends UserItemView
        implements HasViews, OnViewChangedListener {
    /**
     * Guards against adding the layout twice, since onFinishInflate may run both from build and
     * from the framework.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public UserItemView_(Context context) {
        super(context);
        registerListener();
    }

    public static UserItemView build(Context context) {
        UserItemView_ instance = new UserItemView_(context);
        // An instance created in code gets no framework inflation callback, so this call is what
        // inflates the layout and fills the fields.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.item_user, this);
            notifier.notifyViewChanged(this);
        }
        // Runs after the fields are assigned, so the parent's onFinishInflate already sees them.
        super.onFinishInflate();
    }

    private void registerListener() {
        // The previous global notifier is kept and put back, so only this view's notifier receives
        // the registration below.
        OnViewChangedNotifier tmpNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = DefaultApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(tmpNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The layout ids differ from the field names, e.g. userIcon comes from imageViewUserIcon.
        userIcon = ((RoundedImageView) hasViews.findViewById(R.id.imageViewUserIcon));
        slogan = ((TextView) hasViews.findViewById(R.id.textViewUserSlogan));
        menuIcon = ((ImageView) hasViews.findViewById(R.id.imageViewUserItemMenu));
        replyTitle = ((TextView) hasViews.findViewById(R.id.textViewUserReplyTitle));
        replyCount = ((TextView) hasViews.findViewById(R.id.textViewUserReplyCount));
        questionCount = ((TextView) hasViews.findViewById(R.id.textViewUserQuestionCount));
        nickName = ((TextView) hasViews.findViewById(R.id.textViewUserNickName));
        questionTitle = ((TextView) hasViews.findViewById(R.id.textViewUserQuestionTitle));
    }
}
