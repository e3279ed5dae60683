/*
 * Subclass that inflates the comment row layout, fills the nine view fields by id and attaches the
 * click handlers. As with the other item views, build creates the instance and calls
 * onFinishInflate, which inflates once and notifies onViewChanged through the notifier registered
 * in the constructor. onViewChanged routes the clear icon to onClearClick, the avatar to
 * onProfileClick, the reply icon to onRetryClick and a long press on the info layout to
 * onCommentLongClick.
 */
package com.fenvonia.app.fendevo.view.reply;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

public final class ReplyComment2ItemViewGroup_ extends ReplyComment2ItemViewGroup implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Set on first inflation so a repeated onFinishInflate call does not add the layout's children
     * again.
     */
    private boolean alreadyInflated_ = false;

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public ReplyComment2ItemViewGroup_(Context context) {
        super(context);
        init_();
    }

    /**
     * Code-created views get no XML inflation callback, so build calls onFinishInflate itself;
     * otherwise the fields and listeners are never set up.
     */
    public static ReplyComment2ItemViewGroup build(Context context) {
        ReplyComment2ItemViewGroup_ instance = new ReplyComment2ItemViewGroup_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_comment3, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps this instance's notifier in only for the static register call, so the listener is
        // attached to it and not to another view's notifier.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        replyIcon = ((ImageView) hasViews.findViewById(R.id.icReplayBlackIcon));
        commentInfoLayout = ((RelativeLayout) hasViews.findViewById(R.id.relativeLayoutCommentInfo));
        userName = ((TextView) hasViews.findViewById(R.id.textViewCommentUserName));
        clearIcon = ((ImageView) hasViews.findViewById(R.id.icClearBlackIcon));
        progressBar = ((DilatingDotsProgressBar) hasViews.findViewById(R.id.dotProgress));
        failureIconContainer = ((LinearLayout) hasViews.findViewById(R.id.failureIconContainer));
        timeText = ((TextView) hasViews.findViewById(R.id.textViewCommentTime));
        userIcon = ((RoundedImageView) hasViews.findViewById(R.id.imageViewCommentUserIcon));
        commentText = ((TextView) hasViews.findViewById(R.id.textViewComment));

        // A view missing from the layout leaves its field null, so each listener is attached only
        // when its view was found.
        if (clearIcon != null) {
            clearIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReplyComment2ItemViewGroup_.this.onClearClick();
                }
            });
        }

        // Profile opens from the avatar image only, not from the user name.
        if (userIcon != null) {
            userIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReplyComment2ItemViewGroup_.this.onProfileClick();
                }
            });
        }

        // The reply icon is wired to retry, which sends the stored comment again.
        if (replyIcon != null) {
            replyIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReplyComment2ItemViewGroup_.this.onRetryClick();
                }
            });
        }

        if (commentInfoLayout != null) {
            commentInfoLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ReplyComment2ItemViewGroup_.this.onCommentLongClick(view);
                    // Returning true consumes the long press, so it does not also produce a click
                    // once the menu dialog opens.
                    return true;
                }
            });
        }

    }

}
