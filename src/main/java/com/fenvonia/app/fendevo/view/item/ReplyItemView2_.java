/*
 * Builds a reply list item by inflating the item_reply_2 layout into a ReplyItemView2, then
 * binding its view fields and routing taps to the parent's handlers. The constructor creates the
 * preferences object and registers this view on its own OnViewChangedNotifier. build then calls
 * onFinishInflate, which inflates the layout once and fires that notifier, so onViewChanged looks
 * up each child by id and attaches listeners. The parent's onFinishInflate runs only after that,
 * with the fields already set. Create instances through build, because the Context-only
 * constructor leaves every view field null until onFinishInflate runs.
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

public final class ReplyItemView2_ extends ReplyItemView2
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating twice. inflate with this as root appends the layout as new
     * children, so a second onFinishInflate call would otherwise add a duplicate copy.
     */
    private boolean inflated = false;
    /**
     * Per-instance notifier. onViewChanged runs only because initPrefs registers this view on it
     * and onFinishInflate fires it.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public ReplyItemView2_(Context context) {
        super(context);
        initPrefs();
    }

    /**
     * Factory that constructs the view and forces inflation and field binding at once, so the
     * returned view can be filled with data right away.
     */
    public static ReplyItemView2 build(Context context) {
        ReplyItemView2_ replyItemView2 = new ReplyItemView2_(context);
        replyItemView2.onFinishInflate();
        return replyItemView2;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.item_reply_2, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        // Called last so any parent override sees fields already filled by onViewChanged; moving
        // it above the inflate block would hand the parent null views.
        super.onFinishInflate();
    }

    private void initPrefs() {
        // replaceNotifier makes this instance's notifier the current one and returns the previous
        // one. Registration goes to whichever notifier is current, so this view attaches to its
        // own. Restoring the previous notifier afterwards leaves any enclosing view construction
        // untouched.
        OnViewChangedNotifier onViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        // prefs, a parent field, is set before inflation, so it is available to code reached from
        // onViewChanged or the parent's onFinishInflate.
        prefs = new DefaultPrefs_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the layout lacks that id; the field then stays null and its
        // listener block below is skipped. Field names often differ from ids (footerLayout takes
        // linearLayoutTutorProfileContainer, extraBadge takes textViewTutorAvailableBadge), so map
        // by id when editing the layout.
        titleText = (TextView) hasViews.findViewById(R.id.textViewAutoAnswerReply);
        profileLayout = (RelativeLayout) hasViews.findViewById(R.id.relativeLayoutReplyTextInfo);
        userIcon = (RoundedImageView) hasViews.findViewById(R.id.imageViewReplyUserIcon);
        readMoreText = (TextView) hasViews.findViewById(R.id.replyCommentReadMore);
        contentText = (TextView) hasViews.findViewById(R.id.textViewReplyText);
        reactionLayout = (RelativeLayout) hasViews.findViewById(R.id.relativeLayoutReactionSticker);
        writeCommentButton = (TextView) hasViews.findViewById(R.id.buttonComment);
        singleImage = (ImageView) hasViews.findViewById(R.id.imageViewQuestionReply);
        reactionTitleText = (TextView) hasViews.findViewById(R.id.textViewReactionTitle);
        footerLayout = (LinearLayout) hasViews.findViewById(R.id.linearLayoutTutorProfileContainer);
        dateText = (TextView) hasViews.findViewById(R.id.textViewReplyTime);
        commentsLayout = (RelativeLayout) hasViews.findViewById(R.id.replyCommentContainer);
        commentCountText = (TextView) hasViews.findViewById(R.id.replyCommentCount);
        reactionSticker = (ImageView) hasViews.findViewById(R.id.imageViewReactionSticker);
        userName = (TextView) hasViews.findViewById(R.id.textViewReplyUserName);
        reactionText = (TextView) hasViews.findViewById(R.id.textViewReactionSticker);
        topDivider = hasViews.findViewById(R.id.replyTopDivider);
        imagePager = (ViewPager) hasViews.findViewById(R.id.viewPagerQuestionReplyImage);
        commentListLayout = (LinearLayout) hasViews.findViewById(R.id.linearLayoutCommentContainer);
        bapullerBadge = (TextView) hasViews.findViewById(R.id.textViewBapullerBadge);
        refQuestionLayout = (RelativeLayout) hasViews.findViewById(R.id.relativeLayoutAutoAnswerReplyContainer);
        reactionSelectLayout = (LinearLayout) hasViews.findViewById(R.id.linearLayoutReactionContainer);
        iconImage = (ImageView) hasViews.findViewById(R.id.imageViewReplyMenu);
        extraBadge = (TextView) hasViews.findViewById(R.id.textViewTutorAvailableBadge);
        contentLayout = (RelativeLayout) hasViews.findViewById(R.id.relativeLayoutReplyInfo);
        // Tapping the shown reaction sticker layout calls onDeleteClick with the tapped view.
        if (reactionLayout != null) {
            reactionLayout.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view) {
                    onDeleteClick(view);
                }

            });
        }
        // The four reaction buttons are found only locally, not kept in fields. All of them call
        // onReactionClick, and the tapped view passed in is the only input that differs between
        // them.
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
        // titleText goes to onAutoAnswerClick with no argument. userIcon, writeCommentButton and
        // iconImage pass the tapped view to onProfileClick, onCommentClick and onMoreClick.
        if (titleText != null) {
            titleText.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view2) {
                    onAutoAnswerClick();
                }

            });
        }
        if (userIcon != null) {
            userIcon.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view2) {
                    onProfileClick(view2);
                }

            });
        }
        if (writeCommentButton != null) {
            writeCommentButton.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view2) {
                    onCommentClick(view2);
                }

            });
        }
        if (iconImage != null) {
            iconImage.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view2) {
                    onMoreClick(view2);
                }

            });
        }
        // The reply text, the background view, the read-more text and the comment list all call
        // onReplyClick without arguments, so a tap anywhere in the reply body has the same effect.
        if (contentText != null) {
            contentText.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view2) {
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
        if (readMoreText != null) {
            readMoreText.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view2) {
                    onReplyClick();
                }

            });
        }
        if (commentListLayout != null) {
            commentListLayout.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view2) {
                    onReplyClick();
                }

            });
        }
    }

}
