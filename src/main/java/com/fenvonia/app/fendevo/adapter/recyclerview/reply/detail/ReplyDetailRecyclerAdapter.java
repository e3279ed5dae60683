/*
 * Shows one reply as a header row followed by the comments on it, in a RecyclerView. The header is
 * bound from the inherited mHeaderData into a ReplyQuestionViewHolder, and each comment is bound
 * from mDataList into a BoardDetailCommentViewHolder. The header row exists only while mHeaderData
 * is non-null, and every comment's adapter position is then shifted by one. The two listener
 * setters should be called before view holders are created, because each holder receives the
 * listener when it is built. changeTempToRealComment swaps a pending comment for the server's
 * version in place and refreshes only that row.
 */
package com.fenvonia.app.fendevo.adapter.recyclerview.reply.detail;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.reply.ReplyCommentResult;
import com.fenvonia.api.api.model.v2.reply.ReplyResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.viewholder.board.BoardDetailCommentViewHolder;
import com.fenvonia.app.fendevo.listener.board.OnBoardDetailItemClickListener;
import com.fenvonia.app.fendevo.listener.reply.OnReplyQuestionViewClickListener;
import com.fenvonia.app.fendevo.newbapul.view.reply.question.ReplyQuestionViewHolder;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.DateUtil;
import com.fenvonia.app.fendevo.util.DeviceUtil;
import com.fenvonia.app.fendevo.util.ImageResizingUtil;
import com.fenvonia.app.fendevo.util.ImageUtil;
import com.fenvonia.app.fendevo.util.ShareResolver;
import com.fenvonia.app.fendevo.util.UserUtil;
import com.fenvonia.app.fendevo.util.ViewUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.app.fendevo.util.linkUrl.LinkUtil;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import net.fendevo.library.adapter.HeaderSimpleRecyclerViewAdapter;
import net.fendevo.library.util.StringUtil;

public class ReplyDetailRecyclerAdapter extends HeaderSimpleRecyclerViewAdapter<ReplyCommentResult, ReplyResult, Void> {

    /**
     * Passed to every header holder at creation, so a later call to the setter does not reach
     * holders that already exist.
     */
    private OnReplyQuestionViewClickListener replyQuestionClickListener;
    /**
     * Passed to each comment holder at creation, with the same timing rule as the header listener.
     */
    private OnBoardDetailItemClickListener boardDetailItemClickListener;

    public void setOnReplyQuestionViewClickListener(OnReplyQuestionViewClickListener listener) {
        replyQuestionClickListener = listener;
    }

    public void setOnBoardDetailItemClickListener(OnBoardDetailItemClickListener listener) {
        boardDetailItemClickListener = listener;
    }

    @Override
    public boolean useHeader() {
        // The header depends only on whether reply data has been set, so the list can show
        // comments alone until the reply arrives.
        return (mHeaderData != null);
    }


    @Override
    public boolean useFooter() {
        return false;
    }

    @Override
    public int getHeaderCount() {
        // Must agree with useHeader, because changeTempToRealComment adds this count to turn a
        // list index into an adapter position.
        return (useHeader() ? 1 : 0);
    }

    @Override
    public int getFooterCount() {
        // Footers are switched off here and in useFooter, which is why onCreateFooterViewHolder
        // can return null and the footer binder can stay empty.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reply_question, parent, false);
        // The listener is read at creation time: a holder built while the field was still null
        // keeps that null.
        return new ReplyQuestionViewHolder(view, replyQuestionClickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateBasicViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_board_detail_comment, parent, false);
        return new BoardDetailCommentViewHolder(view, boardDetailItemClickListener);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because the base adapter routes header positions here, and
        // onCreateHeaderViewHolder only ever creates ReplyQuestionViewHolder.
        bindReplyQuestion((ReplyQuestionViewHolder) holder, position);
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindBasicItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is used directly as an index into mDataList, so it must already exclude the
        // header row.
        bindBoardDetailComment((BoardDetailCommentViewHolder) holder, position);
    }

    private void bindReplyQuestion(ReplyQuestionViewHolder holder, int position) {
        Context context = holder.itemView.getContext();

        // Non-null here, because the header row is only counted while mHeaderData is set.
        ReplyResult data = mHeaderData;

        // With no user, the icon, name and badge are not touched, so a recycled holder keeps what
        // it showed for its previous bind.
        if (data.getUser() != null) {
            if (data.getUser().hasFaceImage())
                Glide.with(context).load(ImageResizingUtil.getResizeImageUrl(context, data.getUser().getFaceImage(), 40)).bitmapTransform(new CropCircleTransformation(context)).into(holder.getImageViewReplyUserIcon());
            else
                Glide.with(context).load(R.drawable.ic_default_icon).bitmapTransform(new CropCircleTransformation(context)).into(holder.getImageViewReplyUserIcon());

            holder.getTextViewReplyUserName().setText(UserUtil.getDisplayName(context, data.getUser()));

            // setBapullerBadge fills the badge from the reply count, and its boolean result alone
            // decides whether the badge is shown.
            if (UserUtil.setBapullerBadge(holder.getTextViewBapullerBadge(), data.getUser().getReplyCount()))
                holder.getTextViewBapullerBadge().setVisibility(View.VISIBLE);
            else
                holder.getTextViewBapullerBadge().setVisibility(View.GONE);

        }

        holder.getTextViewReplyTime().setText(Text.toFriendlyDateTimeString(context, data.getGenerateTime(), context.getString(R.string.messageRightBefore)));

        if (data.hasImage()) {


            holder.getReplyImageContainer().setVisibility(View.VISIBLE);

            int maxTextureSize;

            // Before API 17 the texture limit is not queried, and 2048 is assumed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                maxTextureSize = ImageUtil.getMaxTextureSize();
                Log.v("OKAY", "max texture size : " + maxTextureSize);
                // A reported size of 0 is treated as unknown and replaced by 2048, so the later
                // scaling never divides by or compares against zero.
                if (maxTextureSize == 0) {
                    maxTextureSize = 2048;  // unknown, then set 2048 size
                }
            } else {
                // 4.2 before
                maxTextureSize = 2048;
                Log.v("OKAY", "default max texture size : " + maxTextureSize);
            }

            // One image goes into a single full-width view. Any other count switches to the
            // pager-style container with up to three thumbnails.
            if (data.getReplyImages().size() == 1) {

                holder.getImageViewQuestionReply().setVisibility(View.VISIBLE);

                holder.getViewPagerQuestionReplyImage().setVisibility(View.GONE);

                double imageWidth = DeviceUtil.getResolutionWidth(context);
                // The height follows the image's ratio. For example, a screen width of 1080 and a
                // ratio of 1.5 give 1620, which the next check caps at the
                // reply_question_item_image_height dimension.
                double imageHeight = imageWidth * data.getReplyImages().get(0).getSizeRatio();

                if (imageHeight > context.getResources().getDimensionPixelSize(R.dimen.reply_question_item_image_height)) {
                    imageHeight = context.getResources().getDimensionPixelSize(R.dimen.reply_question_item_image_height);
                }

                // The view is sized before the texture check, so its on-screen size stays the
                // capped width and height. Only the decode size below may shrink.
                ImageUtil.resizeImageView(holder.getImageViewQuestionReply(), (int) imageWidth, (int) imageHeight);

                // check maximum dimension
                double maxDimension = Math.max(imageWidth, imageHeight);
                // Both sides are scaled by the same factor, which keeps the aspect. For example,
                // 1440 by 720 with a limit of 1024 gives a factor of 1024/1440, so the result is
                // 1024 by 512.
                if (maxDimension > maxTextureSize) {
                    imageWidth = imageWidth * (maxTextureSize / maxDimension);
                    imageHeight = imageHeight * (maxTextureSize / maxDimension);

                }

                // If either side truncates to 0, for instance from a size ratio of 0, the override
                // is skipped and Glide loads at its own size.
                if ((int) imageWidth > 0 && (int) imageHeight > 0) {

                    Glide.with(context).load(data.getReplyImages().get(0).getOriginalFilename()).diskCacheStrategy(DiskCacheStrategy.SOURCE).override((int) imageWidth, (int) imageHeight).into(holder.getImageViewQuestionReply());
                } else {
                    Glide.with(context).load(data.getReplyImages().get(0).getOriginalFilename()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.getImageViewQuestionReply());
                }
            } else {

                holder.getImageViewQuestionReply().setVisibility(View.GONE);

                holder.getViewPagerQuestionReplyImage().setVisibility(View.VISIBLE);

                // Only counts of 2 and 3 change the thumbnails. Any other count leaves the three
                // views as a recycled holder last set them.
                switch (data.getReplyImages().size()) {
                    case 2:
                        holder.getImageViewQuestionReply1().setVisibility(View.VISIBLE);
                        holder.getImageViewQuestionReply2().setVisibility(View.VISIBLE);
                        holder.getImageViewQuestionReply3().setVisibility(View.GONE);

                        Glide.with(context).load(data.getReplyImages().get(0).getOriginalFilename()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.getImageViewQuestionReply1());
                        Glide.with(context).load(data.getReplyImages().get(1).getOriginalFilename()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.getImageViewQuestionReply2());
                        break;

                    case 3:

                        holder.getImageViewQuestionReply1().setVisibility(View.VISIBLE);
                        holder.getImageViewQuestionReply3().setVisibility(View.VISIBLE);
                        holder.getImageViewQuestionReply2().setVisibility(View.VISIBLE);

                        Glide.with(context).load(data.getReplyImages().get(0).getOriginalFilename()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.getImageViewQuestionReply1());
                        Glide.with(context).load(data.getReplyImages().get(1).getOriginalFilename()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.getImageViewQuestionReply2());
                        Glide.with(context).load(data.getReplyImages().get(2).getOriginalFilename()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.getImageViewQuestionReply3());
                        break;
                }

            }
        } else {
            holder.getReplyImageContainer().setVisibility(View.GONE);
        }

        // The auto-answer banner appears only for replies that reference a question and only when
        // the logged-in user's locale is koKR. The cleaned text is written back into mHeaderData,
        // so the change persists on the model and is applied again on every rebind.
        if(data.hasRefQuestionId() && SimpleAccountInfo.getInstance(context).getLoginUser().getLocale() == CubeEnums.FendevoLocale.koKR) {
            data.setText(ShareResolver.cleanGoUrlFromText(data.getText(), CubeEnums.Stuff.Question, data.getRefQuestionId()));
            holder.getRelativeLayoutAutoAnswerReplyContainer().setVisibility(View.VISIBLE);
        } else {
            holder.getRelativeLayoutAutoAnswerReplyContainer().setVisibility(View.GONE);
        }

        // Null or empty text hides the view. Otherwise the text is set first, and then links are
        // added and the view adjusted, in that order.
        if (!StringUtil.isNullorEmpty(data.getText())) {
            holder.getTextViewReplyText().setText(data.getText());
            holder.getTextViewReplyText().setVisibility(View.VISIBLE);

            LinkUtil.addLink(holder.getTextViewReplyText());
            ViewUtil.fixTextView(holder.getTextViewReplyText());
        } else {
            holder.getTextViewReplyText().setVisibility(View.GONE);
        }

        // The reaction prompt appears only when the viewer asked the question, the reply has an
        // author who is someone else, and no reaction has been given yet.
        if ((data.getQuestionUserId() == SimpleAccountInfo.getInstance(context).getLoginUser().getId())
                && (data.getUser() != null)
                && (data.getUser().getId() != SimpleAccountInfo.getInstance(context).getLoginUser().getId())
                && (data.getReaction() == CubeEnums.Reaction.None)) {

            holder.getReplyStickerContainer().setVisibility(View.VISIBLE);

            // Reaching data.getUser() here is safe from null, because the condition above already
            // required a non-null user.
            holder.getTextViewReactionTitle().setText(String.format(context.getResources().getString(R.string.reply_reaction_title), data.getUser().getDisplayName()));

        } else {
            holder.getReplyStickerContainer().setVisibility(View.GONE);
        }

        // This is independent of the prompt above: once any reaction exists, the prompt hides and
        // the chosen sticker shows instead.
        if (data.getReaction() != CubeEnums.Reaction.None) {
            holder.getImageViewReactionSticker().setVisibility(View.VISIBLE);
            holder.getTextViewReactionSticker().setVisibility(View.VISIBLE);

            setReactionSticker(context, holder, data.getReaction());
        } else {
            holder.getImageViewReactionSticker().setVisibility(View.GONE);
            holder.getTextViewReactionSticker().setVisibility(View.GONE);
        }

        // The comment summary views are always hidden here, because the comments themselves are
        // listed below the header.
        holder.getReplyCommentTopDivider().setVisibility(View.GONE);
        holder.getReplyCommentCount().setVisibility(View.GONE);
        holder.getReplyCommentReadMore().setVisibility(View.GONE);

        // The comment button is hidden in both branches. The branches differ in the
        // referenced-user block and in the container's bottom padding, which is 0 versus 16dp.
        if(data.hasRefReplyUser()) {
            holder.getButtonComment().setVisibility(View.GONE);

            if(data.getRefReplyUser().hasFaceImage())
                Glide.with(context).load(data.getRefReplyUser().getFaceImage()).bitmapTransform(new CropCircleTransformation(context)).into(holder.getAutoAnswerSolutionReplyBapullerProfile());
            else
                Glide.with(context).load(R.drawable.ic_default_icon).bitmapTransform(new CropCircleTransformation(context)).into(holder.getAutoAnswerSolutionReplyBapullerProfile());

            String userName = UserUtil.getDisplayName(context, data.getRefReplyUser());
            String text = context.getString(R.string.auto_answer_bapuller_solution_without_underline, userName);
            // The user's name inside the formatted string is highlighted using the same gray for
            // both colour arguments.
            holder.getAutoAnswerSolutionReplyBapuller().setText(Text.makeHighlightSpannable(text, userName,
                    context.getResources().getColor(R.color.Gray_727272), context.getResources().getColor(R.color.Gray_727272),
                    true));

            holder.getAutoAnswerSolutionReplyUserContainer().setVisibility(View.VISIBLE);
            holder.getReplyDetailContainer().setPadding(0, 0, 0, 0);

        } else {
            holder.getButtonComment().setVisibility(View.GONE);
            holder.getAutoAnswerSolutionReplyUserContainer().setVisibility(View.GONE);
            holder.getReplyDetailContainer().setPadding(0, 0, 0, ConvertUtil.convertDpToPixel(16));

        }
    }


    private void bindBoardDetailComment(BoardDetailCommentViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();
        ReplyCommentResult data = mDataList.get(position);

        holder.getBoardCommentImage().setVisibility(View.GONE);
        holder.getTextViewBoardText().setVisibility(View.VISIBLE);
        holder.getTextViewBoardText().setText(data.getText());
        // This colour is provisional. The state check at the end of the method always sets the
        // final text colour.
        holder.getTextViewBoardText().setTextColor(context.getResources().getColor(R.color.Black_424242));

        LinkUtil.addLink(holder.getTextViewBoardText());
        ViewUtil.fixTextView(holder.getTextViewBoardText());

        // A null display name is replaced by a label only for Left or Blocked users. Any other
        // state still sets the null name. With no user, the nickname view is left unchanged.
        if (data.getUser() != null && data.getUser().getDisplayName() == null) {
            if (data.getUser().getState() == CubeEnums.UserState.Left)
                holder.getTextViewBoardUserNickName().setText(R.string.user_label_leftUser);
            else if (data.getUser().getState() == CubeEnums.UserState.Blocked)
                holder.getTextViewBoardUserNickName().setText(R.string.user_label_blockedUser);
            else
                holder.getTextViewBoardUserNickName().setText(data.getUser().getDisplayName());
        } else if (data.getUser() != null)
            holder.getTextViewBoardUserNickName().setText(data.getUser().getDisplayName());

        // If the friendly formatter throws, the time falls back to a plain date from DateUtil.
        try {
            holder.getTextViewBoardTime().setText(Text.toFriendlyDateTimeString(context, data.getGenerateTime(), context.getString(R.string.messageRightBefore)));

        } catch (Exception e) {
            holder.getTextViewBoardTime().setText(DateUtil.getDate(data.getGenerateTime()));

        }

        // Without braces, this outer if governs the whole inner if/else, so a null user leaves the
        // badge as it was.
        if(data.getUser() != null)
            if (UserUtil.setBapullerBadge(holder.getTextViewBapullerBadge(), data.getUser().getReplyCount()))
                holder.getTextViewBapullerBadge().setVisibility(View.VISIBLE);
            else
                holder.getTextViewBapullerBadge().setVisibility(View.GONE);

        // The catch also covers a null user, since data.getUser() is dereferenced without a check.
        // In that case the icon keeps its previous image and the stack trace is printed.
        try {
            if (data.getUser().hasFaceImage()) {
                Glide.with(context).load(ImageResizingUtil.getResizeImageUrl(context, data.getUser().getFaceImage(), 40)).into(holder.getImageViewBoardUserIcon());

            } else {
                Glide.with(context).load(R.drawable.ic_default_icon).into(holder.getImageViewBoardUserIcon());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // There are three states. A failed send shows red text with the error icon. A temporary
        // comment shows light gray text. A normal comment shows black text. INVISIBLE keeps the
        // reply and menu space in the layout, so rows do not shift between states.
        if (data.isConnectionFailed()) {
            holder.getTextViewBoardText().setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
            holder.getTextViewBoardCommentReply().setVisibility(View.INVISIBLE);
            holder.getImageButtonItemMenu().setVisibility(View.INVISIBLE);
            holder.getIcNetworkErrorContainer().setVisibility(View.VISIBLE);
        } else {
            holder.getIcNetworkErrorContainer().setVisibility(View.GONE);
            if (data.isTempComment()) {
                holder.getTextViewBoardText().setTextColor(context.getResources().getColor(R.color.GrayLight_b2b2b2));
                holder.getTextViewBoardCommentReply().setVisibility(View.INVISIBLE);
                holder.getImageButtonItemMenu().setVisibility(View.INVISIBLE);
            } else {
                holder.getTextViewBoardText().setTextColor(context.getResources().getColor(R.color.Black_424242));
                holder.getTextViewBoardCommentReply().setVisibility(View.VISIBLE);
                holder.getImageButtonItemMenu().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only these four reactions set the sticker. Any other value, including None, leaves the image
     * and text unchanged, which is why the caller only invokes this for a reaction other than
     * None.
     */
    void setReactionSticker(Context context, ReplyQuestionViewHolder holder, CubeEnums.Reaction reaction) {
        switch (reaction) {
            case Thankful:
                holder.getImageViewReactionSticker().setImageResource(R.drawable.ic_reaction_sticker_thankful);
                holder.getTextViewReactionSticker().setText(R.string.reply_reaction_thankful);
                holder.getTextViewReactionSticker().setTextColor(context.getResources().getColor(R.color.fendevo_color_45abca));
                break;

            case Kind:
                holder.getImageViewReactionSticker().setImageResource(R.drawable.ic_reaction_sticker_kind);
                holder.getTextViewReactionSticker().setText(R.string.reply_reaction_kind);
                holder.getTextViewReactionSticker().setTextColor(context.getResources().getColor(R.color.fendevo_color_dd9100));
                break;

            case Brilliant:
                holder.getImageViewReactionSticker().setImageResource(R.drawable.ic_reaction_sticker_brilliant);
                holder.getTextViewReactionSticker().setText(R.string.reply_reaction_brilliant);
                holder.getTextViewReactionSticker().setTextColor(context.getResources().getColor(R.color.fendevo_color_324d5b));
                break;

            case Precise:
                holder.getImageViewReactionSticker().setImageResource(R.drawable.ic_reaction_sticker_precise);
                holder.getTextViewReactionSticker().setText(R.string.reply_reaction_precise);
                holder.getTextViewReactionSticker().setTextColor(context.getResources().getColor(R.color.fendevo_color_cb3d1f));
                break;
        }

    }

    /**
     * The argument is compared with each comment's id, not its index. The first match is replaced,
     * and the header count is added to get the adapter position. For example, with a header and a
     * match at index 2, row 3 is refreshed. If nothing matches, nothing changes.
     */
    public void changeTempToRealComment(int tempPosition, ReplyCommentResult real) throws Exception {
        for (int idx = 0; idx < mDataList.size(); idx++) {
            if (mDataList.get(idx).getId() == tempPosition) {
                mDataList.set(idx, real);
                notifyItemChanged(idx + (useHeader() ? getHeaderCount() : 0));
                break;
            }
        }
    }
}
