/*
 * Inflates the inbox item layout and wires its views for InboxItemView. The constructor registers
 * this instance on its own notifier through init_ and injects the application singleton. build
 * then calls onFinishInflate, which inflates n_item_notification once and triggers onViewChanged
 * to look up the four views by id. bind on the parent is only valid after that.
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

public final class InboxItemView_
    extends InboxItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes inflation happen at most once, however many times onFinishInflate is called.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public InboxItemView_(Context context) {
        super(context);
        init_();
    }

    public static InboxItemView build(Context context) {
        InboxItemView_ instance = new InboxItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout is added as children of this RelativeLayout, and the lookups that follow
            // search within it.
            inflate(getContext(), R.layout.n_item_notification, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier swap scopes listener registration to this instance, and the swap is undone
        // before init_ returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The application is set here instead of by the parent, so it is available before
        // inflation.
        application = DefaultApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The lookups assume n_item_notification defines each id; a missing one leaves that field
        // null and bind would then fail on it.
        textViewNotiMessage = ((TextView) hasViews.findViewById(R.id.textViewNotiMessage));
        textViewDate = ((TextView) hasViews.findViewById(R.id.textViewDate));
        imageViewWebLink = ((ImageView) hasViews.findViewById(R.id.imageViewWebLink));
        imageViewNotificationUserIcon = ((RoundedImageView) hasViews.findViewById(R.id.imageViewNotificationUserIcon));
    }

}
