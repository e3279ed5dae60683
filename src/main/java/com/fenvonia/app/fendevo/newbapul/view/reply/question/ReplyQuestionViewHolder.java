/*
 * Holds and drives one reply row under a question: the constructor looks up each child view once
 * by id and attaches click listeners, and the handler methods pass each click on to a shared
 * OnReplyQuestionViewClickListener together with the row's layout position at click time. The
 * getters let outside code fill these views with content, while addSubView inflates a comment row,
 * fills it from a ReplyCommentResult through the nested CommentViewHolder, and appends it to the
 * comment container. Every handler checks the listener for null, so a row built without a listener
 * ignores clicks instead of crashing.
 */
package com.fenvonia.app.fendevo.newbapul.view.reply.question;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.reply.ReplyCommentResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.listener.reply.OnReplyQuestionViewClickListener;
import com.fenvonia.app.fendevo.util.UserUtil;
import com.fenvonia.app.fendevo.util.ViewUtil;
import com.fenvonia.app.fendevo.util.linkUrl.LinkUtil;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import unnamed.ReplyQuestionImageContainerClickListener;
import unnamed.ReplyQuestionCommentClickListener;
import unnamed.ReplyQuestionAutoAnswerClickListener;
import unnamed.ReplyQuestionThankfulReactionClickListener;
import unnamed.ReplyQuestionAddCommentClickListener;
import unnamed.ReplyQuestionMoreMenuClickListener;
import unnamed.ReplyQuestionStickerUnselectClickListener;
import unnamed.ReplyQuestionUserProfileClickListener;
import unnamed.ReplyQuestionImage1ClickListener;
import unnamed.ReplyQuestionImage2ClickListener;
import unnamed.ReplyQuestionBrilliantReactionClickListener;
import unnamed.ReplyQuestionKindReactionClickListener;
import unnamed.ReplyQuestionPreciseReactionClickListener;
import unnamed.ReplyQuestionImageClickListener;

/**
 * Row holder for a reply item; it keeps no data model, only view references, so whatever is bound
 * to the row is read back by position through the listener.
 */
public class ReplyQuestionViewHolder extends RecyclerView.ViewHolder {
    /**
     * Passed together with the menu button to onReplyMoreMenuClick, so the listener gets both the
     * row body and the button that was tapped.
     */
    private ConstraintLayout detailContainer;
    private ImageView userIconView;
    private TextView userNameView;
    private TextView timeView;
    private TextView bapullerBadgeView;
    private RelativeLayout imageContainer;
    private ImageView questionReplyImage;
    /**
     * Scrolls the three numbered images sideways; questionReplyImage above is a separate single
     * image view.
     */
    private HorizontalScrollView replyImageScroll;
    private ImageView questionReplyImage1;
    private ImageView questionReplyImage2;
    private ImageView questionReplyImage3;
    private View commentTopDivider;
    private TextView commentCountView;
    private TextView commentReadMoreView;
    private TextView replyTextView;
    /**
     * Whole auto-answer area; a tap anywhere on it reports onReplyAutoAnswerButtonClick.
     */
    private RelativeLayout autoAnswerContainer;
    private TextView autoAnswerTextView;
    private LinearLayout commentContainer;
    private TextView commentButton;
    /**
     * Holds the four reaction layouts and the selected-sticker view wired in the constructor.
     */
    private LinearLayout stickerContainer;
    private TextView reactionTitleView;
    private LinearLayout reactionBrilliantLayout;
    private LinearLayout reactionPreciseLayout;
    private LinearLayout reactionThankfulLayout;
    private LinearLayout reactionKindLayout;
    private ImageView reactionStickerView;
    private TextView reactionStickerTextView;
    private ImageButton replyMenuButton;
    private RelativeLayout autoAnswerUserContainer;
    private ImageView autoAnswerBapullerProfileView;
    private TextView autoAnswerBapullerView;
    /**
     * Every lookup casts to a fixed widget type, so changing a view's class in the row layout
     * without changing it here throws ClassCastException when the holder is built; a missing id
     * makes the setOnClickListener calls below throw NullPointerException.
     */
    public ReplyQuestionViewHolder(View v, final OnReplyQuestionViewClickListener listener) {
        super(v);

        detailContainer = (ConstraintLayout) v.findViewById(R.id.replyDetailContainer);
        userIconView = (ImageView) v.findViewById(R.id.imageViewReplyUserIcon);
        userNameView = (TextView) v.findViewById(R.id.textViewReplyUserName);
        timeView = (TextView) v.findViewById(R.id.textViewReplyTime);
        bapullerBadgeView = (TextView) v.findViewById(R.id.textViewBapullerBadge);

        imageContainer = (RelativeLayout) v.findViewById(R.id.replyImageContainer);
        questionReplyImage = (ImageView) v.findViewById(R.id.imageViewQuestionReply);

        //image List
        replyImageScroll = (HorizontalScrollView) v.findViewById(R.id.viewPagerQuestionReplyImage);
        questionReplyImage1 = (ImageView) v.findViewById(R.id.imageViewQuestionReply1);
        questionReplyImage2 = (ImageView) v.findViewById(R.id.imageViewQuestionReply2);
        questionReplyImage3 = (ImageView) v.findViewById(R.id.imageViewQuestionReply3);

        commentTopDivider = v.findViewById(R.id.replyCommentTopDivider);
        commentCountView = (TextView) v.findViewById(R.id.replyCommentCount);
        commentReadMoreView = (TextView) v.findViewById(R.id.replyCommentReadMore);
        replyTextView = (TextView) v.findViewById(R.id.textViewReplyText);
        autoAnswerContainer = (RelativeLayout) v.findViewById(R.id.relativeLayoutAutoAnswerReplyContainer);
        autoAnswerTextView = (TextView) v.findViewById(R.id.textViewAutoAnswerReply);
        commentContainer = (LinearLayout) v.findViewById(R.id.replyCommentContainer);
        commentButton = (TextView) v.findViewById(R.id.buttonComment);
        stickerContainer = (LinearLayout) v.findViewById(R.id.replyStickerContainer);
        reactionTitleView = (TextView) v.findViewById(R.id.textViewReactionTitle);
        reactionBrilliantLayout = (LinearLayout) v.findViewById(R.id.linearLayoutReactionBrilliant);
        reactionPreciseLayout = (LinearLayout) v.findViewById(R.id.linearLayoutReactionPrecise);
        reactionThankfulLayout = (LinearLayout) v.findViewById(R.id.linearLayoutReactionThankful);
        reactionKindLayout = (LinearLayout) v.findViewById(R.id.linearLayoutReactionKind);
        reactionStickerView = (ImageView) v.findViewById(R.id.imageViewReactionSticker);
        reactionStickerTextView = (TextView) v.findViewById(R.id.textViewReactionSticker);
        replyMenuButton = (ImageButton) v.findViewById(R.id.imageViewReplyMenu);
        autoAnswerUserContainer = (RelativeLayout) v.findViewById(R.id.autoAnswerSolutionReplyUserContainer);
        autoAnswerBapullerProfileView = (ImageView) v.findViewById(R.id.autoAnswerSolutionReplyBapullerProfile);
        autoAnswerBapullerView = (TextView)v.findViewById(R.id.autoAnswerSolutionReplyBapuller);

        // Each listener comes from a factory given this holder and the shared listener, so the
        // click is read against this holder's current position, not the position it had when it
        // was created.
        userIconView.setOnClickListener(ReplyQuestionUserProfileClickListener.create(this, listener));
        questionReplyImage.setOnClickListener(ReplyQuestionImageContainerClickListener.create(this, listener));
        // The factory names run one step behind the view names: image view 1 uses the Image
        // factory, view 2 the Image1 factory, view 3 the Image2 factory, in line with the 0, 1 and
        // 2 indices reported by the handlers further down.
        questionReplyImage1.setOnClickListener(ReplyQuestionImageClickListener.create(this, listener));
        questionReplyImage2.setOnClickListener(ReplyQuestionImage1ClickListener.create(this, listener));
        questionReplyImage3.setOnClickListener(ReplyQuestionImage2ClickListener.create(this, listener));
        replyMenuButton.setOnClickListener(ReplyQuestionMoreMenuClickListener.create(this, listener));
        commentButton.setOnClickListener(ReplyQuestionAddCommentClickListener.create(this, listener));
        autoAnswerContainer.setOnClickListener(ReplyQuestionAutoAnswerClickListener.create(this, listener));
        reactionBrilliantLayout.setOnClickListener(ReplyQuestionBrilliantReactionClickListener.create(this, listener));
        reactionPreciseLayout.setOnClickListener(ReplyQuestionPreciseReactionClickListener.create(this, listener));
        reactionThankfulLayout.setOnClickListener(ReplyQuestionThankfulReactionClickListener.create(this, listener));
        reactionKindLayout.setOnClickListener(ReplyQuestionKindReactionClickListener.create(this, listener));
        reactionStickerView.setOnClickListener(ReplyQuestionStickerUnselectClickListener.create(this, listener));
        // Only this view is wired with an inline listener instead of a factory, but it follows the
        // same rule: skip a null listener, otherwise report the current layout position.
        autoAnswerBapullerProfileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onReplyAutoAnswerBapullerProfileClick(getLayoutPosition());
            }
        });
    }

    /**
     * getLayoutPosition is read at click time, so the index follows the row after items above it
     * are added or removed; RecyclerView returns NO_POSITION (-1) if the holder is not laid out,
     * and that value is passed through unchecked.
     */
    public void handleUserProfileClick(OnReplyQuestionViewClickListener listener, View view) {
        if (listener != null) listener.onReplyUserProfileClick(getLayoutPosition());
    }

    /**
     * Both this handler and handleQuestionImageClick report image index 0, so the single image and
     * the first image of the scrolling list open the same index.
     */
    public void handleImageContainerClick(OnReplyQuestionViewClickListener listener, View view) {
        if (listener != null) listener.onReplyImageClick(getLayoutPosition(), 0);
    }

    public void handleQuestionImageClick(OnReplyQuestionViewClickListener listener, View view) {
        if (listener != null) listener.onReplyImageClick(getLayoutPosition(), 0);
    }
    /**
     * Index 1 is the second image in the horizontal list; handleQuestionImage2Click reports index
     * 2 for the third.
     */
    public void handleQuestionImage1Click(OnReplyQuestionViewClickListener listener, View view) {
        if (listener != null) listener.onReplyImageClick(getLayoutPosition(), 1);
    }
    public void handleQuestionImage2Click(OnReplyQuestionViewClickListener listener, View view) {
        if (listener != null) listener.onReplyImageClick(getLayoutPosition(), 2);
    }

    /**
     * The listener gets the row container and the menu button as well as the position, so it can
     * place a menu against them without looking the views up again.
     */
    public void handleMoreMenuClick(OnReplyQuestionViewClickListener listener, View view) {
        if (listener != null) listener.onReplyMoreMenuClick(getLayoutPosition(), detailContainer, replyMenuButton);
    }

    public void handleAddCommentClick(OnReplyQuestionViewClickListener listener, View view) {
        if (listener != null) listener.onReplyAddComment(getLayoutPosition());
    }

    public void handleAutoAnswerClick(OnReplyQuestionViewClickListener listener, View view) {
        if (listener != null) listener.onReplyAutoAnswerButtonClick(getLayoutPosition());
    }

    /**
     * The four reaction handlers differ only in the CubeEnums.Reaction value they send;
     * onReplySelectSticker gets the same position in each case.
     */
    public void handleBrilliantReactionClick(OnReplyQuestionViewClickListener listener, View view) {
        if (listener != null) listener.onReplySelectSticker(getLayoutPosition(), CubeEnums.Reaction.Brilliant);
    }

    public void handlePreciseReactionClick(OnReplyQuestionViewClickListener listener, View view) {
        if (listener != null) listener.onReplySelectSticker(getLayoutPosition(), CubeEnums.Reaction.Precise);
    }

    public void handleThankfulReactionClick(OnReplyQuestionViewClickListener listener, View view) {
        if (listener != null) listener.onReplySelectSticker(getLayoutPosition(), CubeEnums.Reaction.Thankful);
    }

    public void handleKindReactionClick(OnReplyQuestionViewClickListener listener, View view) {
        if (listener != null) listener.onReplySelectSticker(getLayoutPosition(), CubeEnums.Reaction.Kind);
    }

    /**
     * Clearing a reaction goes through its own callback, and no Reaction value is sent with it.
     */
    public void handleStickerUnselect(OnReplyQuestionViewClickListener listener, View view) {
        if (listener != null) listener.onReplyUnSelectSticker(getLayoutPosition());
    }

    /**
     * The getters return the live views found in the constructor, so changes made through them
     * show in this row directly.
     */
    public ConstraintLayout getReplyDetailContainer() { return detailContainer; }

    public ImageView getImageViewReplyUserIcon() { return userIconView; }

    public TextView getTextViewReplyUserName() { return userNameView; }

    public TextView getTextViewReplyTime() { return timeView; }

    public TextView getTextViewBapullerBadge() { return bapullerBadgeView; }

    public RelativeLayout getReplyImageContainer() { return imageContainer; }

    public ImageView getImageViewQuestionReply() { return questionReplyImage; }

    public HorizontalScrollView getViewPagerQuestionReplyImage() { return replyImageScroll; }

    public ImageView getImageViewQuestionReply1() { return questionReplyImage1; }

    public ImageView getImageViewQuestionReply2() { return questionReplyImage2; }

    public ImageView getImageViewQuestionReply3() { return questionReplyImage3; }

    public View getReplyCommentTopDivider() { return commentTopDivider; }

    public TextView getReplyCommentCount() { return commentCountView; }

    public TextView getReplyCommentReadMore() { return commentReadMoreView; }

    public TextView getTextViewReplyText() { return replyTextView; }

    public RelativeLayout getRelativeLayoutAutoAnswerReplyContainer() { return autoAnswerContainer; }

    public TextView getTextViewAutoAnswerReply() { return autoAnswerTextView; }

    public LinearLayout getReplyCommentContainer() { return commentContainer; }

    public TextView getButtonComment() { return commentButton; }

    public LinearLayout getReplyStickerContainer() { return stickerContainer; }

    public LinearLayout getLinearLayoutReactionBrilliant() { return reactionBrilliantLayout; }

    public LinearLayout getLinearLayoutReactionPrecise() { return reactionPreciseLayout; }

    public LinearLayout getLinearLayoutReactionThankful() { return reactionThankfulLayout; }

    public LinearLayout getLinearLayoutReactionKind() { return reactionKindLayout; }

    public ImageView getImageViewReactionSticker() { return reactionStickerView; }

    public TextView getTextViewReactionSticker() { return reactionStickerTextView; }

    public ImageButton getImageViewReplyMenu() { return replyMenuButton; }

    public TextView getTextViewReactionTitle() { return reactionTitleView; }

    public RelativeLayout getAutoAnswerSolutionReplyUserContainer() {
        return autoAnswerUserContainer;
    }

    public ImageView getAutoAnswerSolutionReplyBapullerProfile() {
        return autoAnswerBapullerProfileView;
    }

    public TextView getAutoAnswerSolutionReplyBapuller() {
        return autoAnswerBapullerView;
    }

    /**
     * Each call inflates and appends one comment row and never removes older ones, so calling it
     * again for the same comments adds duplicate rows. Null output or a null comment container
     * returns before anything is inflated.
     */
    public void addSubView(int childCount, ReplyCommentResult output, final OnReplyQuestionViewClickListener listener, boolean isLastChild) {
        if (output == null || commentContainer == null) {
            return;
        }

        Context ctx = commentContainer.getContext();

        // Inflating with the container as parent but attachToRoot false gives the row the
        // container's layout params; the view is attached only by addView at the end, after every
        // field has been filled.
        View view = LayoutInflater.from(ctx).inflate(R.layout.item_comment3, commentContainer, false);
        final ReplyQuestionViewHolder.CommentViewHolder holder = new ReplyQuestionViewHolder.CommentViewHolder(view);

        // An avatar loads only when the user exists and reports a face image; otherwise the
        // bundled default icon is loaded, so a comment with no user still shows a circular
        // placeholder.
        if (output.getUser() != null && output.getUser().hasFaceImage()) {
            Glide.with(ctx).load(output.getUser().getFaceImage())
                    .bitmapTransform(new CropCircleTransformation(ctx))
                    .into(holder.getUserIconView());
        } else {
            Glide.with(ctx).load(R.drawable.ic_default_icon)
                    .bitmapTransform(new CropCircleTransformation(ctx))
                    .into(holder.getUserIconView());
        }

        // Name, badge and avatar click are set only when a user exists; with no user they keep the
        // state from the freshly inflated layout, and the avatar takes no click, which keeps
        // handleCommentUserProfileClick from reading a null user.
        if (output.getUser() != null) {
            holder.getUserIconView().setOnClickListener(ReplyQuestionCommentClickListener.create(listener, output));
            holder.getUserNameView().setText(UserUtil.getDisplayName(ctx, output.getUser()));

            // setBapullerBadge fills the badge view from the user's reply count and returns
            // whether a badge applies; the result only decides whether the badge is VISIBLE or
            // GONE.
            if (UserUtil.setBapullerBadge(holder.getBadgeView(), output.getUser().getReplyCount()))
                holder.getBadgeView().setVisibility(View.VISIBLE);
            else
                holder.getBadgeView().setVisibility(View.GONE);
        }

        // Only the row flagged as last hides its bottom divider; the caller decides which row that
        // is, so passing true for more than one row hides more than one divider.
        if (isLastChild)
            holder.getBottomDivider().setVisibility(View.GONE);
        else
            holder.getBottomDivider().setVisibility(View.VISIBLE);

        // The info area's background selector is set in code on every row built here, not read
        // from the comment layout.
        holder.getInfoContainer().setBackgroundResource(R.drawable.selector_bg_rect_round_trans);
        // The generate time goes through toFriendlyDateTimeString together with the
        // messageRightBefore string taken from the context's resources.
        holder.getTimeView().setText(com.fenvonia.api.api.Text.toFriendlyDateTimeString(ctx, output.getGenerateTime(), ctx.getString(R.string.messageRightBefore)));
        holder.getCommentTextView().setText(output.getText());
        // Links are added after the text is set, since addLink works on the text the view holds at
        // that moment; fixTextView then runs on the linked text.
        LinkUtil.addLink(holder.getCommentTextView());
        ViewUtil.fixTextView(holder.getCommentTextView());

        commentContainer.addView(view);
    }

    /**
     * Static because a comment row has no holder of its own to ask; the listener is handed the
     * comment's user id instead of a position. It calls output.getUser() without a check, so it
     * must only be wired where a user exists, as addSubView does.
     */
    public static void handleCommentUserProfileClick(OnReplyQuestionViewClickListener listener, ReplyCommentResult output, View view) {
        if (listener != null) listener.onReplyCommentUserProfileClick(output.getUser().getId());
    }

    /**
     * Plain view holder for one inflated comment row, not a RecyclerView holder; it is built and
     * used only inside addSubView, and its private constructor and getters are reachable from the
     * outer class.
     */
    static class CommentViewHolder {
        private ImageView userIconView;
        private TextView badgeView;
        private RelativeLayout infoContainer;
        private TextView userNameView;
        private TextView timeView;
        private TextView commentTextView;
        private DilatingDotsProgressBar dotProgress;
        private LinearLayout failureContainer;
        private ImageView replyIcon;
        private ImageView clearIcon;
        private View bottomDivider;

        /**
         * Looks up each child of the comment row once, by the ids in the comment row layout; the
         * casts fail in the same way as the outer constructor's if a view type changes.
         */
        private CommentViewHolder(View view) {
            userIconView = (ImageView) view.findViewById(R.id.imageViewCommentUserIcon);
            badgeView = (TextView) view.findViewById(R.id.textViewCommentUserFendevoBadge);
            infoContainer = (RelativeLayout) view.findViewById(R.id.relativeLayoutCommentInfo);
            userNameView = (TextView) view.findViewById(R.id.textViewCommentUserName);
            timeView = (TextView) view.findViewById(R.id.textViewCommentTime);
            commentTextView = (TextView) view.findViewById(R.id.textViewComment);
            dotProgress = (DilatingDotsProgressBar) view.findViewById(R.id.dotProgress);
            failureContainer = (LinearLayout) view.findViewById(R.id.failureIconContainer);
            replyIcon = (ImageView) view.findViewById(R.id.icReplayBlackIcon);
            clearIcon = (ImageView) view.findViewById(R.id.icClearBlackIcon);
            bottomDivider = view.findViewById(R.id.commentBottomDivider);
        }

        /**
         * Getters exist only for the views addSubView fills; the progress bar, failure container
         * and the two icons are looked up but not exposed.
         */
        private ImageView getUserIconView() { return userIconView; }
        private TextView getBadgeView() { return badgeView; }
        private RelativeLayout getInfoContainer() { return infoContainer; }
        private TextView getUserNameView() { return userNameView; }
        private TextView getTimeView() { return timeView; }
        private TextView getCommentTextView() { return commentTextView; }
        private View getBottomDivider() { return bottomDivider; }
    }
}
