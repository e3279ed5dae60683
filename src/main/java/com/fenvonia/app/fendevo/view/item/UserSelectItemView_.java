/*
 * Builds a selectable user row in code and connects its child views. The constructor registers the
 * view with a private notifier and sets the inherited app field. build then calls onFinishInflate,
 * which inflates item_user_select once and makes the notifier call onViewChanged. onViewChanged
 * assigns the seven view fields used by bind.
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

public final class UserSelectItemView_ extends UserSelectItemView
        implements HasViews, OnViewChangedListener {
    /**
     * Makes sure the layout is inflated only once, however often onFinishInflate is called.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public UserSelectItemView_(Context context) {
        super(context);
        // Registration must happen in the constructor, before build triggers inflation, or the
        // notifier would have no listener to call.
        registerListener();
    }

    public static UserSelectItemView build(Context context) {
        UserSelectItemView_ instance = new UserSelectItemView_(context);
        // A view created in code receives no inflation callback from the framework, so build
        // triggers it itself.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.item_user_select, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void registerListener() {
        // Routes the registration below to this view's notifier and then restores the one that was
        // current before.
        OnViewChangedNotifier tmpNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = DefaultApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(tmpNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        nickName = ((TextView) hasViews.findViewById(R.id.textViewUserNickName));
        questionTitle = ((TextView) hasViews.findViewById(R.id.textViewUserQuestionTitle));
        replyTitle = ((TextView) hasViews.findViewById(R.id.textViewUserReplyTitle));
        // The user icon comes from imageViewUserSelectIcon here, not from the id used by the plain
        // user row.
        userIcon = ((RoundedImageView) hasViews.findViewById(R.id.imageViewUserSelectIcon));
        actionIcon = ((ImageView) hasViews.findViewById(R.id.imageViewUserAction));
        questionCount = ((TextView) hasViews.findViewById(R.id.textViewUserQuestionCount));
        replyCount = ((TextView) hasViews.findViewById(R.id.textViewUserReplyCount));
    }
}
