/*
 * Builds a reply list item for ReplyItemView by inflating item_reply_2, the same layout
 * ReplyItemView2_ uses, so changes to that layout affect both. The constructor creates the
 * preferences object and registers this view on its own notifier. build calls onFinishInflate,
 * which inflates once and fires the notifier, so onViewChanged binds fields and attaches click
 * handlers before the parent's onFinishInflate runs. Use build rather than the bare constructor,
 * which leaves the view fields null.
 */
package com.fenvonia.app.fendevo.view.item;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReplyItemView_ extends ReplyItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated into this view more than once if onFinishInflate is
     * called again.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public ReplyItemView_(Context context) {
        super(context);
        initPrefs();
    }

    /**
     * Returns a fully inflated and bound view that callers can fill immediately.
     */
    public static ReplyItemView build(Context context) {
        ReplyItemView_ replyItemView = new ReplyItemView_(context);
        replyItemView.onFinishInflate();
        return replyItemView;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.item_reply_2, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        // Runs after binding, so the parent's onFinishInflate sees every field already set.
        super.onFinishInflate();
    }

    private void initPrefs() {
        // Swaps in this instance's notifier so registerOnViewChangedListener attaches this view to
        // it, then puts the previous notifier back so other views under construction are
        // unaffected.
        OnViewChangedNotifier onViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        // Preferences exist before inflation, so click handlers and the parent's onFinishInflate
        // can use them.
        prefs = new DefaultPrefs_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds fewer ids than ReplyItemView2_, with no title, footer, extra badge or
        // reference-question fields here. Several ids map to differently named fields (subText is
        // buttonComment, popupAnchor is relativeLayoutReplyTextInfo). A missing id leaves its
        // field null and its listener below unattached.
        optionIcon = (ImageView) hasViews.findViewById(R.id.imageViewReplyMenu);
        popupAnchor = (RelativeLayout) hasViews.findViewById(R.id.relativeLayoutReplyTextInfo);
        bapullerBadge = (TextView) hasViews.findViewById(R.id.textViewBapullerBadge);
        commentContainer = (LinearLayout) hasViews.findViewById(R.id.linearLayoutCommentContainer);
        reactionSticker = (ImageView) hasViews.findViewById(R.id.imageViewReactionSticker);
        contentText = (TextView) hasViews.findViewById(R.id.textViewReplyText);
        imageView = (ImageView) hasViews.findViewById(R.id.imageViewQuestionReply);
        moreCommentText = (TextView) hasViews.findViewById(R.id.replyCommentReadMore);
        reactionPrompt = (LinearLayout) hasViews.findViewById(R.id.linearLayoutReactionContainer);
        userIcon = (RoundedImageView) hasViews.findViewById(R.id.imageViewReplyUserIcon);
        reactionPromptText = (TextView) hasViews.findViewById(R.id.textViewReactionTitle);
        reactionLayout = (RelativeLayout) hasViews.findViewById(R.id.relativeLayoutReactionSticker);
        userNameText = (TextView) hasViews.findViewById(R.id.textViewReplyUserName);
        imagePager = (ViewPager) hasViews.findViewById(R.id.viewPagerQuestionReplyImage);
        reactionText = (TextView) hasViews.findViewById(R.id.textViewReactionSticker);
        subText = (TextView) hasViews.findViewById(R.id.buttonComment);
        commentSection = (RelativeLayout) hasViews.findViewById(R.id.replyCommentContainer);
        timeText = (TextView) hasViews.findViewById(R.id.textViewReplyTime);
        commentCountText = (TextView) hasViews.findViewById(R.id.replyCommentCount);
        // The menu icon calls onMenuClick here, where ReplyItemView2_ sends the same id to
        // onMoreClick.
        if (optionIcon != null) {
            optionIcon.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view) {
                    onMenuClick(view);
                }

            });
        }
        if (userIcon != null) {
            userIcon.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view) {
                    onProfileClick(view);
                }

            });
        }
        // The four reaction buttons are looked up locally. All of them call onReactionClick with
        // the tapped view, which is the only input that tells them apart.
        View view = hasViews.findViewById(R.id.linearLayoutReactionThankful);
        if (view != null) {
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view2) {
                    onReactionClick(view2);
                }

            });
        }
        view = hasViews.findViewById(R.id.linearLayoutReactionKind);
        if (view != null) {
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view2) {
                    onReactionClick(view2);
                }

            });
        }
        view = hasViews.findViewById(R.id.linearLayoutReactionBrilliant);
        if (view != null) {
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view2) {
                    onReactionClick(view2);
                }

            });
        }
        view = hasViews.findViewById(R.id.linearLayoutReactionPrecise);
        if (view != null) {
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view2) {
                    onReactionClick(view2);
                }

            });
        }
        // Tapping the chosen reaction sticker calls onDeleteReactionClick with the tapped view.
        if (reactionLayout != null) {
            reactionLayout.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view) {
                    onDeleteReactionClick(view);
                }

            });
        }
        if (subText != null) {
            subText.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view) {
                    onCommentClick(view);
                }

            });
        }
        // The reply text, background, read-more text and comment container all call onReplyClick
        // without arguments, so any tap in the body has the same effect.
        if (contentText != null) {
            contentText.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view) {
                    onReplyClick();
                }

            });
        }
        view = hasViews.findViewById(R.id.viewBackground);
        if (view != null) {
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view2) {
                    onReplyClick();
                }

            });
        }
        if (moreCommentText != null) {
            moreCommentText.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view) {
                    onReplyClick();
                }

            });
        }
        if (commentContainer != null) {
            commentContainer.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view) {
                    onReplyClick();
                }

            });
        }
    }

}
