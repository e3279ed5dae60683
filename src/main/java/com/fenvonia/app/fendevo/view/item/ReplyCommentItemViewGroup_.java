/*
 * Builds the reply comment row by inflating `item_comment3` into itself, assigning the five view
 * fields by id, and attaching the click handlers. Construction registers this object on its own
 * notifier. `onFinishInflate` inflates once and notifies, which runs `onViewChanged`, where the
 * avatar's click and the container's long-click are routed to the parent class's handlers. Unlike
 * the other items, this one sets no application field.
 */
package com.fenvonia.app.fendevo.view.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReplyCommentItemViewGroup_ extends ReplyCommentItemViewGroup implements HasViews, OnViewChangedListener {
    /**
     * Guards against inflating the layout more than once across repeated `onFinishInflate` calls.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public ReplyCommentItemViewGroup_(Context context) {
        super(context);
        init();
    }

    /**
     * The returned view already has its fields and listeners in place, so `bind` and the handlers
     * can be used at once.
     */
    public static ReplyCommentItemViewGroup build(Context context) {
        ReplyCommentItemViewGroup_ instance = new ReplyCommentItemViewGroup_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            inflate(getContext(), R.layout.item_comment3, this);
            this.viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init() {
        // The notifier is swapped in just long enough to register this object, then the previous
        // one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public void onViewChanged(HasViews hasViews) {
        this.commentText = (TextView) hasViews.findViewById(R.id.textViewComment);
        this.commentTime = (TextView) hasViews.findViewById(R.id.textViewCommentTime);
        this.userIcon = (RoundedImageView) hasViews.findViewById(R.id.imageViewCommentUserIcon);
        // This id is the same one named in the parent's `@LongClick`, so the long-press handler
        // always receives this container and its `ReplyComment` tag.
        this.replyContainer = (RelativeLayout) hasViews.findViewById(R.id.relativeLayoutCommentInfo);
        this.userName = (TextView) hasViews.findViewById(R.id.textViewCommentUserName);
        // The listeners are attached only when the view exists in the layout.
        if (this.userIcon != null) {
            this.userIcon.setOnClickListener(new OnClickListener() {

                public void onClick(View view) {
                    ReplyCommentItemViewGroup_.this.onProfileIconClick(view);
                }
            });
        }
        if (this.replyContainer != null) {
            this.replyContainer.setOnLongClickListener(new OnLongClickListener() {

                public boolean onLongClick(View view) {
                    ReplyCommentItemViewGroup_.this.onCommentLongClick(view);
                    // Returning true consumes the long press, so no ordinary click is delivered
                    // after it.
                    return true;
                }
            });
        }
    }
}
