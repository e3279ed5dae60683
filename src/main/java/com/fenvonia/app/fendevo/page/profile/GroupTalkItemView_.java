/*
 * Connects GroupTalkItemView to item_group_talk. build creates the view, inflates the layout into
 * it and fires the notifier. That calls onViewChanged, which fills the base class view fields and
 * attaches click handlers that forward to showMenu or onClick. The constructor registers this view
 * with its own notifier, so the notification reaches only this instance.
 */
package com.fenvonia.app.fendevo.page.profile;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker_;
import com.fenvonia.app.fendevo.view.customview.EllipsizingTextView;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GroupTalkItemView_ extends GroupTalkItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Stops a second inflation when onFinishInflate is called again after build.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GroupTalkItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Made in code rather than from XML, so build calls onFinishInflate itself to inflate and bind
     * the children.
     */
    public static GroupTalkItemView build(Context context) {
        GroupTalkItemView_ instance = new GroupTalkItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as root attaches the layout's children directly to this view.
            inflate(getContext(), R.layout.item_group_talk, this);
            // Must follow the inflate so the lookups in onViewChanged find the children.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs every time, including calls that skip inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier the current one while registering, then restores the previous
        // notifier so views built elsewhere are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        tracker = GoogleAnalyticsFendevoTracker_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * A lookup for an id missing from the layout returns null, and the null checks below then skip
     * that handler.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        menuButton = ((ImageButton) hasViews.findViewById(R.id.imageButtonTalkMenu));
        commentButton = ((Button) hasViews.findViewById(R.id.buttonComment));
        userName = ((TextView) hasViews.findViewById(R.id.textViewTalkUserName));
        userIcon = ((RoundedImageView) hasViews.findViewById(R.id.imageViewTalkUserIcon));
        root = ((RelativeLayout) hasViews.findViewById(R.id.relativeLayoutTalkItemRoot));
        talkText = ((EllipsizingTextView) hasViews.findViewById(R.id.textViewTalk));
        userInfo = ((RelativeLayout) hasViews.findViewById(R.id.relativeLayoutUserInfo));
        talkTime = ((TextView) hasViews.findViewById(R.id.textViewTalkTime));

        // The menu button is passed in as the popup's anchor.
        if (menuButton != null) {
            menuButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    GroupTalkItemView_.this.showMenu(view);
                }
            });
        }

        // The comment button, root and text all go to onClick, which tells them apart by view id.
        if (commentButton != null) {
            commentButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    GroupTalkItemView_.this.onClick(view);
                }
            });
        }

        if (root != null) {
            root.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    GroupTalkItemView_.this.onClick(view);
                }
            });
        }

        if (talkText != null) {
            talkText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    GroupTalkItemView_.this.onClick(view);
                }
            });
        }
    }

}
