/*
 * Caches every child view of one reply row, from the author header and badges through the text,
 * images, auto-answer block, tutor profile and comments to the reaction controls. The constructor
 * looks each view up once, so later binds reach them through plain getters instead of searching
 * the view tree again. The holder keeps no reply data and sets no text, visibility or listeners
 * itself; all of that is done by the code that calls the getters.
 */
package com.fenvonia.app.fendevo.adapter.viewholder.reply;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.view.customview.HackyViewPager;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;

public class ReplyViewHolder extends RecyclerView.ViewHolder {

    /**
     * Top section: the header container and text-info block, plus the author's icon, name, time
     * and the two badge labels.
     */
    private RelativeLayout replyTopContainer;
    private RelativeLayout relativeLayoutReplyTextInfo;
    /**
     * Stored under the app's RoundedImageView type, so its getter hands callers that type without
     * a cast.
     */
    private RoundedImageView imageViewReplyUserIcon;
    private TextView textViewReplyUserName;
    private TextView textViewReplyTime;
    private TextView textViewBapullerBadge;
    private TextView textViewTutorAvailableBadge;
    /**
     * Reply body: the text, the overflow-menu icon, and both a single image view and an image
     * pager; choosing which one shows is left to the caller.
     */
    private TextView textViewReplyText;
    private ImageView imageViewReplyMenu;
    private ImageView imageViewQuestionReply;
    private HackyViewPager viewPagerQuestionReplyImage;
    /**
     * Middle block, holding the automatic-answer container and its text, and a container that the
     * caller fills with tutor profile views.
     */
    private LinearLayout replyMiddleContainer;
    private RelativeLayout relativeLayoutAutoAnswerReplyContainer;
    private TextView textViewAutoAnswerReply;
    private LinearLayout linearLayoutTutorProfileContainer;
    /**
     * Comments section: its container, a container for comment rows, the count and read-more
     * labels, and the comment button.
     */
    private RelativeLayout replyCommentContainer;
    private LinearLayout linearLayoutCommentContainer;
    private TextView replyCommentCount;
    private TextView replyCommentReadMore;
    /**
     * Looked up as a TextView, so the layout may declare it as a TextView or any subclass such as
     * Button; another view class fails the cast.
     */
    private TextView buttonComment;
    /**
     * Reaction area: the outer container, four separate choice views, and the title label above
     * them.
     */
    private LinearLayout linearLayoutReactionContainer;
    private LinearLayout linearLayoutReactionBrilliant;
    private LinearLayout linearLayoutReactionPrecise;
    private LinearLayout linearLayoutReactionThankful;
    private LinearLayout linearLayoutReactionKind;
    private TextView textViewReactionTitle;
    /**
     * Sticker views use the same three ids as the sticker views in QuestionRecordViewHolder, so
     * both row layouts must declare them under those names.
     */
    private RelativeLayout relativeLayoutReactionSticker;
    private ImageView imageViewReactionSticker;
    private TextView textViewReactionSticker;

    /**
     * Every field is filled here and never reassigned. An id absent from the inflated layout
     * leaves that field null, and its getter then returns null for the life of the holder. A view
     * of a different class throws a ClassCastException when the holder is created, not later at
     * bind time.
     */
    public ReplyViewHolder(View itemView) {
        super(itemView);

        replyTopContainer = (RelativeLayout) itemView.findViewById(R.id.replyTopContainer);
        relativeLayoutReplyTextInfo = (RelativeLayout) itemView.findViewById(R.id.relativeLayoutReplyTextInfo);
        imageViewReplyUserIcon = (RoundedImageView) itemView.findViewById(R.id.imageViewReplyUserIcon);
        textViewReplyUserName = (TextView) itemView.findViewById(R.id.textViewReplyUserName);
        textViewReplyTime = (TextView) itemView.findViewById(R.id.textViewReplyTime);
        textViewBapullerBadge = (TextView) itemView.findViewById(R.id.textViewBapullerBadge);
        textViewTutorAvailableBadge = (TextView) itemView.findViewById(R.id.textViewTutorAvailableBadge);
        textViewReplyText = (TextView) itemView.findViewById(R.id.textViewReplyText);
        imageViewReplyMenu = (ImageView) itemView.findViewById(R.id.imageViewReplyMenu);
        imageViewQuestionReply = (ImageView) itemView.findViewById(R.id.imageViewQuestionReply);
        viewPagerQuestionReplyImage = (HackyViewPager) itemView.findViewById(R.id.viewPagerQuestionReplyImage);
        replyMiddleContainer = (LinearLayout) itemView.findViewById(R.id.replyMiddleContainer);
        relativeLayoutAutoAnswerReplyContainer = (RelativeLayout) itemView.findViewById(R.id.relativeLayoutAutoAnswerReplyContainer);
        textViewAutoAnswerReply = (TextView) itemView.findViewById(R.id.textViewAutoAnswerReply);
        linearLayoutTutorProfileContainer = (LinearLayout) itemView.findViewById(R.id.linearLayoutTutorProfileContainer);
        replyCommentContainer = (RelativeLayout) itemView.findViewById(R.id.replyCommentContainer);
        linearLayoutCommentContainer = (LinearLayout) itemView.findViewById(R.id.linearLayoutCommentContainer);
        replyCommentCount = (TextView) itemView.findViewById(R.id.replyCommentCount);
        replyCommentReadMore = (TextView) itemView.findViewById(R.id.replyCommentReadMore);
        buttonComment = (TextView) itemView.findViewById(R.id.buttonComment);
        linearLayoutReactionContainer = (LinearLayout) itemView.findViewById(R.id.linearLayoutReactionContainer);
        linearLayoutReactionBrilliant = (LinearLayout) itemView.findViewById(R.id.linearLayoutReactionBrilliant);
        linearLayoutReactionPrecise = (LinearLayout) itemView.findViewById(R.id.linearLayoutReactionPrecise);
        linearLayoutReactionThankful = (LinearLayout) itemView.findViewById(R.id.linearLayoutReactionThankful);
        linearLayoutReactionKind = (LinearLayout) itemView.findViewById(R.id.linearLayoutReactionKind);
        textViewReactionTitle = (TextView) itemView.findViewById(R.id.textViewReactionTitle);
        relativeLayoutReactionSticker = (RelativeLayout) itemView.findViewById(R.id.relativeLayoutReactionSticker);
        imageViewReactionSticker = (ImageView) itemView.findViewById(R.id.imageViewReactionSticker);
        textViewReactionSticker = (TextView) itemView.findViewById(R.id.textViewReactionSticker);
    }

    public RelativeLayout getReplyTopContainer() {
        return replyTopContainer;
    }

    public RelativeLayout getRelativeLayoutReplyTextInfo() {
        return relativeLayoutReplyTextInfo;
    }

    public RoundedImageView getImageViewReplyUserIcon() {
        return imageViewReplyUserIcon;
    }

    public TextView getTextViewReplyUserName() {
        return textViewReplyUserName;
    }

    public TextView getTextViewReplyTime() {
        return textViewReplyTime;
    }

    public TextView getTextViewBapullerBadge() {
        return textViewBapullerBadge;
    }

    public TextView getTextViewTutorAvailableBadge() {
        return textViewTutorAvailableBadge;
    }

    public TextView getTextViewReplyText() {
        return textViewReplyText;
    }

    public ImageView getImageViewReplyMenu() {
        return imageViewReplyMenu;
    }

    public ImageView getImageViewQuestionReply() {
        return imageViewQuestionReply;
    }

    /**
     * Returns the pager itself; attaching an adapter or pages to it is left to the caller.
     */
    public HackyViewPager getViewPagerQuestionReplyImage() {
        return viewPagerQuestionReplyImage;
    }

    public LinearLayout getReplyMiddleContainer() {
        return replyMiddleContainer;
    }

    public RelativeLayout getRelativeLayoutAutoAnswerReplyContainer() {
        return relativeLayoutAutoAnswerReplyContainer;
    }

    public TextView getTextViewAutoAnswerReply() {
        return textViewAutoAnswerReply;
    }

    public LinearLayout getLinearLayoutTutorProfileContainer() {
        return linearLayoutTutorProfileContainer;
    }

    public RelativeLayout getReplyCommentContainer() {
        return replyCommentContainer;
    }

    /**
     * Container for comment rows added by the caller; this holder never adds or removes its
     * children.
     */
    public LinearLayout getLinearLayoutCommentContainer() {
        return linearLayoutCommentContainer;
    }

    public TextView getReplyCommentCount() {
        return replyCommentCount;
    }

    public TextView getReplyCommentReadMore() {
        return replyCommentReadMore;
    }

    public TextView getButtonComment() {
        return buttonComment;
    }

    public LinearLayout getLinearLayoutReactionContainer() {
        return linearLayoutReactionContainer;
    }

    /**
     * The four reaction getters return separate views, so the caller must set listeners and state
     * on each one.
     */
    public LinearLayout getLinearLayoutReactionBrilliant() {
        return linearLayoutReactionBrilliant;
    }

    public LinearLayout getLinearLayoutReactionPrecise() {
        return linearLayoutReactionPrecise;
    }

    public LinearLayout getLinearLayoutReactionThankful() {
        return linearLayoutReactionThankful;
    }

    public LinearLayout getLinearLayoutReactionKind() {
        return linearLayoutReactionKind;
    }

    public TextView getTextViewReactionTitle() {
        return textViewReactionTitle;
    }

    public RelativeLayout getRelativeLayoutReactionSticker() {
        return relativeLayoutReactionSticker;
    }

    public ImageView getImageViewReactionSticker() {
        return imageViewReactionSticker;
    }

    public TextView getTextViewReactionSticker() {
        return textViewReactionSticker;
    }
}
