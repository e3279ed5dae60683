/*
 * Fills a group detail list: one optional header with the group's notice, followed by one row per
 * question. The base adapter supplies mHeaderData for the header and mDataList for the rows, and
 * the header exists only while mHeaderData is non-null. Each question row is sorted into one of
 * four layouts by whether it has an image and reply users. The layout sets which image, solution
 * strip and divider views appear before the shared text, profile, time and reply-count fields are
 * filled. The header listener must be set before the header holder is created, because it is
 * handed to the holder at that point.
 */
package com.fenvonia.app.fendevo.adapter.recyclerview.group.detail;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.GroupResult;
import com.fenvonia.api.api.model.v2.PublicUserProfileResult;
import com.fenvonia.api.api.model.v2.image.ImageResult;
import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.recyclerview.question.HeaderSimpleQuestionRecyclerAdapter;
import com.fenvonia.app.fendevo.adapter.viewholder.DefaultViewHolder;
import com.fenvonia.app.fendevo.adapter.viewholder.GroupHeaderViewHolder;
import com.fenvonia.app.fendevo.adapter.viewholder.QuestionViewHolder;
import com.fenvonia.app.fendevo.listener.OnGroupHeaderViewItemClickListener;
import com.fenvonia.app.fendevo.util.AnimationUtil;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.DeviceUtil;
import com.fenvonia.app.fendevo.util.ImageResizingUtil;
import com.fenvonia.app.fendevo.util.ImageUtil;
import com.fenvonia.app.fendevo.util.UserUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.app.fendevo.util.glide.transformation.CropCircleWithBorderTransformation;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.CropTransformation;

import net.fendevo.library.util.StringUtil;

public class GroupDetailQuestionRecyclerAdapter extends HeaderSimpleQuestionRecyclerAdapter<GroupResult, Void> {

    /**
     * Passed into each GroupHeaderViewHolder when it is created, so replacing it later does not
     * change the reference already given to an existing holder.
     */
    private OnGroupHeaderViewItemClickListener groupHeaderItemClickListener;

    public void setOnGroupHeaderItemClickListener(OnGroupHeaderViewItemClickListener mListener) {
        this.groupHeaderItemClickListener = mListener;
    }

    @Override
    public boolean useHeader() {
        // The header row exists only when group data is present; bindGroupHeaderItem reads
        // mHeaderData without a null check and relies on this.
        return (mHeaderData != null) ? true : false;
    }

    @Override
    public boolean useFooter() {
        return false;
    }

    @Override
    public int getHeaderCount() {
        // Exactly one header row, holding the group's notice area.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_group_question, parent, false);
        return new GroupHeaderViewHolder(view, groupHeaderItemClickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bapuller_talk_footer_view, parent, false);
        return new DefaultViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateHeaderViewHolder only ever builds a
        // GroupHeaderViewHolder.
        bindGroupHeaderItem((GroupHeaderViewHolder) holder, position);
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindQuestionItem((QuestionViewHolder) holder, position);
    }

    @Override
    public void onBindBasicItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Position is used directly as the index into mDataList by bindQuestionItem.
        bindQuestionItem((QuestionViewHolder) holder, position);
    }

    private void bindGroupHeaderItem(GroupHeaderViewHolder groupHeaderViewHolder, final int position) {

        final Context context = groupHeaderViewHolder.itemView.getContext();
        GroupResult headerData = mHeaderData;

        // The write-notice prompt is shown only to members whose membership is Manager.
        if (headerData.membership == CubeEnums.GroupMembership.Manager) {
            groupHeaderViewHolder.getTextViewHeaderWriteNotice().setVisibility(View.VISIBLE);
        } else {
            groupHeaderViewHolder.getTextViewHeaderWriteNotice().setVisibility(View.GONE);
        }

        /* Notice Setting */
        if (Text.isBlank(headerData.notice)) {
            // A blank notice hides the whole notice container, including its view-more control.
            groupHeaderViewHolder.getRelativeLayoutHeaderNoticeContainer().setVisibility(View.GONE);
        } else {

            groupHeaderViewHolder.getRelativeLayoutHeaderNoticeContainer().setVisibility(View.VISIBLE);

            // The localized notice label and a colon are placed in front of the notice text and
            // passed to the highlight helper.
            groupHeaderViewHolder.getTextViewHeaderNotice().setText(Text.makeHighlightSpanned(context.getString(R.string.group_label_notice) + ": ", headerData.notice));

            if (!StringUtil.isNullorEmpty(headerData.notice)) {

                // Each bind resets the notice to its collapsed form: at most three lines with a
                // trailing ellipsis, plus an unselected view-more control with the expand label.
                // This way a rebound header always starts collapsed.
                groupHeaderViewHolder.getTextViewHeaderNotice().setMaxLines(3);
                groupHeaderViewHolder.getTextViewHeaderNotice().setEllipsize(TextUtils.TruncateAt.END);

                groupHeaderViewHolder.getTextViewHeaderNoticeViewMore().setSelected(false);
                groupHeaderViewHolder.getFrameLayoutHeaderNoticeViewMore().setVisibility(View.VISIBLE);
                groupHeaderViewHolder.getTextViewHeaderNoticeViewMore().setText(R.string.group_button_noticeViewMoreExpand);

            } else {
                groupHeaderViewHolder.getFrameLayoutHeaderNoticeViewMore().setVisibility(View.GONE);
            }
        }

    }

    private void bindQuestionItem(QuestionViewHolder holder, int position) {

        final Context context = holder.itemView.getContext();
        final QuestionResult item = mDataList.get(position);

        // 0: image with solution, 1: image only, 2: solution only, 3: neither
        int questionItemType;
        // For example, a question with an image but no reply users gets type 1. One with reply
        // users but no image gets type 2.
        if (item.hasImage() && item.hasReplyUsers()) {
            questionItemType = 0;
        } else if (item.hasImage()) {
            questionItemType = 1;
        } else if (item.hasReplyUsers()) {
            questionItemType = 2;
        } else {
            questionItemType = 3;
        }

        if (questionItemType == 0 || questionItemType == 1) {
            holder.getQuestionImage().setVisibility(View.VISIBLE);
            holder.getQuestionImageMask().setVisibility(View.VISIBLE);

            // The image area spans the full screen width and is 150dp tall. These same pixel sizes
            // are handed to the top crop, so the top part of the picture is kept.
            double widthPixel = DeviceUtil.getResolutionWidth(context);
            double heightPixel = ConvertUtil.convertDpToPixel(150);
            ImageUtil.resizeImageView(holder.getQuestionImage(), (int) widthPixel, (int) heightPixel);

            // Only the first question image is loaded, requested at width 360 with its original
            // dimensions. This relies on getQuestionImages being non-empty whenever hasImage is
            // true.
            Glide.with(context).load(ImageResizingUtil.getResizeImageUrl(context, item.getQuestionImages().get(0).getFilename(), 360, 0, item.getQuestionImages().get(0).getWidth(), item.getQuestionImages().get(0).getHeight())).diskCacheStrategy(DiskCacheStrategy.ALL).bitmapTransform(new CropTransformation(context, (int) widthPixel, (int) heightPixel, CropTransformation.CropType.TOP)).into(holder.getQuestionImage());

            if (questionItemType == 0) {

                holder.getQuestionSolutionContainer().setVisibility(View.VISIBLE);
                // Selected titles and a white nickname style the solution strip for display over a
                // photo; type 2 sets the opposite states and a dark nickname.
                holder.getSolutionLeftTitle().setSelected(true);
                holder.getSolutionRightTitle().setSelected(true);
                holder.getSolutionBapullerNickname().setTextColor(context.getResources().getColor(R.color.White_ffffff));
                holder.getSolutionBackgroundAnimation().setSelected(false);

                // Animation state 1 plays the reveal once and then moves to 2, so later rebinds of
                // this item show the background without replaying. State 0 keeps the background
                // invisible while still reserving its space.
                if (item.getSolutionAnimationType() == 1) {
                    AnimationUtil.animationQuestionSolution(holder.getSolutionBackgroundAnimation());
                    item.setSolutionAnimationType(2);
                    holder.getSolutionBackgroundAnimation().setVisibility(View.VISIBLE);
                } else if (item.getSolutionAnimationType() == 0) {
                    holder.getSolutionBackgroundAnimation().setVisibility(View.INVISIBLE);
                } else {
                    holder.getSolutionBackgroundAnimation().setVisibility(View.VISIBLE);
                }
            } else {
                holder.getQuestionSolutionContainer().setVisibility(View.GONE);
            }

            // Rows with an image hide both non-image views, since a recycled holder may carry them
            // from a text-only row.
            holder.getQuestionNonImageDivider().setVisibility(View.GONE);
            holder.getQuestionViewNonImage().setVisibility(View.GONE);

        } else {

            holder.getQuestionImageMask().setVisibility(View.GONE);
            // Clearing cancels any pending load into the recycled image view, so an earlier row's
            // picture cannot appear in a row without an image.
            Glide.clear(holder.getQuestionImage());

            if (questionItemType == 2) {

                // In type 2 no picture is loaded, but the image view is kept at the same
                // full-width, 150dp size as an area behind the solution strip.
                holder.getQuestionImage().setVisibility(View.VISIBLE);

                double widthPixel = DeviceUtil.getResolutionWidth(context);
                double heightPixel = ConvertUtil.convertDpToPixel(150);
                ImageUtil.resizeImageView(holder.getQuestionImage(), (int) widthPixel, (int) heightPixel);
                holder.getQuestionSolutionContainer().setVisibility(View.VISIBLE);
                holder.getSolutionLeftTitle().setSelected(false);
                holder.getSolutionRightTitle().setSelected(false);
                holder.getSolutionBapullerNickname().setTextColor(context.getResources().getColor(R.color.Black_424242));

                holder.getQuestionNonImageDivider().setVisibility(View.VISIBLE);
                holder.getQuestionViewNonImage().setVisibility(View.GONE);

                holder.getSolutionBackgroundAnimation().setSelected(true);

                // Same three-way animation handling as the image case, and it advances state 1 to
                // 2 in the same way.
                if (item.getSolutionAnimationType() == 1) {
                    AnimationUtil.animationQuestionSolution(holder.getSolutionBackgroundAnimation());
                    item.setSolutionAnimationType(2);
                    holder.getSolutionBackgroundAnimation().setVisibility(View.VISIBLE);
                } else if (item.getSolutionAnimationType() == 0) {
                    holder.getSolutionBackgroundAnimation().setVisibility(View.INVISIBLE);
                } else {
                    holder.getSolutionBackgroundAnimation().setVisibility(View.VISIBLE);
                }

            } else {

                // Type 3 drops the image area and the solution strip entirely and shows the plain
                // non-image view instead.
                holder.getQuestionImage().setVisibility(View.GONE);
                holder.getQuestionSolutionContainer().setVisibility(View.GONE);

                holder.getQuestionNonImageDivider().setVisibility(View.GONE);
                holder.getQuestionViewNonImage().setVisibility(View.VISIBLE);
            }
        }

        if (item.hasReplyUsers()) {

            // Only the first reply user is shown in the solution strip.
            PublicUserProfileResult replyUser = item.getReplyUsers().get(0);

            // A 3dp white border is drawn around the circular reply-user avatar. The default icon
            // gets the same border when the user has no image.
            int borderWidth = ConvertUtil.convertDpToPixel(3);
            if (replyUser.hasImage()) {
                Glide.with(context).load(ImageResizingUtil.getResizeImageUrl(context, replyUser.getFaceImage(), 80)).bitmapTransform(new CropCircleWithBorderTransformation(context, borderWidth, R.color.White_ffffff)).into(holder.getSolutionProfile());
            } else {
                Glide.with(context).load(R.drawable.ic_default_icon).bitmapTransform(new CropCircleWithBorderTransformation(context, borderWidth, R.color.White_ffffff)).into(holder.getSolutionProfile());
            }

            // The helper fills the badge from the user's reply count and returns whether a badge
            // applies; visibility follows that result.
            boolean showBapullerBadge = UserUtil.setBapullerBadge(holder.getSolutionBapullerBadge(), replyUser.getReplyCount());
            if (showBapullerBadge) {
                holder.getSolutionBapullerBadge().setVisibility(View.VISIBLE);
            } else {
                holder.getSolutionBapullerBadge().setVisibility(View.GONE);
            }

            holder.getSolutionBapullerNickname().setText(replyUser.getDisplayName());
        }

        if (item.getChapter() != null) {
            holder.getQuestionChapter().setVisibility(View.VISIBLE);
            // The grade, category and chapter title are combined into one line, which is shown
            // only when a chapter is present.
            holder.getQuestionChapter().setText(UserUtil.getDisplayGradeCategoryAndSectionOnOneLine(context, item.getGradeFlag(), item.getCategory(), item.getChapter().getTitle()));

        } else {
            holder.getQuestionChapter().setVisibility(View.GONE);
        }

        if (item.getUser() != null && item.getUser().hasFaceImage()) {

            Glide.with(context).load(ImageResizingUtil.getResizeImageUrl(context, item.getUser().getFaceImage(), 40)).bitmapTransform(new CropCircleTransformation(context)).into(holder.getQuestionUserProfile());
        } else {
            Glide.with(context).load(R.drawable.ic_default_icon).bitmapTransform(new CropCircleTransformation(context)).into(holder.getQuestionUserProfile());
        }

        // The time text is set first, because the locale badge and group title steps below both
        // rebuild it from the current text.
        holder.getQuestionTime().setText(Text.toFriendlyDateTimeString(context, item.getGenerateTime(), context.getString(R.string.messageRightBefore)));

        // For the Korean locale the adoption-manner badge is always visible, filled from the
        // author's value when the helper accepts it, otherwise from null. Either way a bullet
        // prefix is added to the time so it reads after the badge. Other locales hide the badge.
        if (item.getUser() != null && SimpleAccountInfo.getInstance(context).getLoginUser().getLocale() == CubeEnums.FendevoLocale.koKR && UserUtil.setAdoptionMannerBadge(holder.getQuestionUserAdaptionManner(), item.getUser().getAdoptionManner())) {
            holder.getQuestionUserAdaptionManner().setVisibility(View.VISIBLE);
            holder.getQuestionTime().setText(" " + "\u2022" + " " + holder.getQuestionTime().getText());
        } else if (SimpleAccountInfo.getInstance(context).getLoginUser().getLocale() == CubeEnums.FendevoLocale.koKR) {
            UserUtil.setAdoptionMannerBadge(holder.getQuestionUserAdaptionManner(), null);
            holder.getQuestionUserAdaptionManner().setVisibility(View.VISIBLE);
            holder.getQuestionTime().setText(" " + "\u2022" + " " + holder.getQuestionTime().getText());
        } else {
            holder.getQuestionUserAdaptionManner().setVisibility(View.GONE);
        }

        if (item.hasText()) {
            holder.getQuestionText().setVisibility(View.VISIBLE);
            // The question text view is hidden when the question has no text, so no stale text
            // remains from a recycled row.
            holder.getQuestionText().setText(item.getText());
        } else {
            holder.getQuestionText().setVisibility(View.GONE);
        }

        if (item.getReplyCount() == 0) {
            // With zero replies the button shows the no-reply label in its unselected state.
            holder.getQuestionReplyButton().setText(R.string.noneReply);
            holder.getQuestionReplyButton().setSelected(false);

        } else {
            // The last countLength characters of the formatted label are bolded. For example, a
            // count of 12 gives countLength 2, so the final two characters are bold. This assumes
            // the formatted string ends with the number.
            int countLength = String.valueOf(item.getReplyCount()).length();

            String replyCountText = String.format(context.getResources().getString(R.string.replyCount), item.getReplyCount());
            Spannable textSpan = new SpannableString(replyCountText);
            textSpan.setSpan(new StyleSpan(Typeface.BOLD), replyCountText.length() - countLength, replyCountText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            holder.getQuestionReplyButton().setText(textSpan);
            holder.getQuestionReplyButton().setSelected(true);
        }

        if (item.getUser() != null) {
            // The author nickname is written only when the question has an author.
            holder.getQuestionUserNickname().setText(UserUtil.getDisplayNameWithGrade(context, item.getUser()));
        }

        if (item.isGroup()) {
            if (!StringUtil.isNullorEmpty(item.getGroup().getTitle())) {
                // A group question gets its title appended after the time with another bullet. In
                // the Korean locale this yields the pattern bullet, time, bullet, title.
                holder.getQuestionTime().setText(holder.getQuestionTime().getText() + " " + "\u2022" + " " + item.getGroup().getTitle());
            }
        }
    }
}
