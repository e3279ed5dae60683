/*
 * Fills a reply-history list with an optional top row of a user's reply statistics, followed by
 * one row per reply. The header appears only while mHeaderData is set, and no footer is built.
 * Header binding reads the BapullerReplyResult in mHeaderData for the total, the top categories
 * and topics, and four reaction counts, each of which setCountText renders as the view's hint plus
 * a bold number. Item binding reads each ReplyResult from mDataList for its category label,
 * thumbnail or text preview, relative time and reaction sticker, and item holders receive
 * mReplyItemClickListener when they are created.
 */
package com.fenvonia.app.fendevo.adapter.recyclerview.reply.record;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.BapullerReplyResult;
import com.fenvonia.api.api.model.CubeCategoryCountResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeTopicCountResult;
import com.fenvonia.api.api.model.v2.reply.ReplyResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.recyclerview.reply.HeaderSimpleReplyRecyclerAdapter;
import com.fenvonia.app.fendevo.adapter.viewholder.reply.record.ReplyRecordHeaderViewHolder;
import com.fenvonia.app.fendevo.adapter.viewholder.reply.record.ReplyRecordViewHolder;
import com.fenvonia.app.fendevo.util.CategoryUtil;
import com.fenvonia.app.fendevo.util.ImageResizingUtil;

public class ReplyRecordRecyclerAdapter extends HeaderSimpleReplyRecyclerAdapter<BapullerReplyResult, Void> {

    @Override
    public boolean useHeader() {
        // The header row exists exactly when stats have been supplied, and getHeaderCount follows
        // this, giving 1 with stats and 0 without.
        return mHeaderData != null;
    }

    @Override
    public boolean useFooter() {
        return false;
    }

    @Override
    public int getHeaderCount() {
        return useHeader() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_reply_record_stat, viewGroup, false);
        return new ReplyRecordHeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup viewGroup, int viewType) {
        // No footer holder is produced, matching useFooter, which always reports false.
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateBasicViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reply_record, parent, false);
        return new ReplyRecordViewHolder(view, mReplyItemClickListener);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeaderStats((ReplyRecordHeaderViewHolder) holder, position);
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onBindBasicItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindReplyItem((ReplyRecordViewHolder)holder, position);
    }

    private void bindHeaderStats(ReplyRecordHeaderViewHolder holder, int position) {
        Context context = holder.itemView.getContext();

        BapullerReplyResult stat = mHeaderData;
        // A negative total is clamped to zero before it is formatted with a kilo mark.
        holder.getTextViewProfileReplyCount().setText(Text.toBase1000WithKiloMark(Math.max(stat.getTotal(), 0)));

        // Category and topic views added by an earlier bind are removed first, so rebinding the
        // header does not append duplicates.
        holder.getLinearLayoutReplyCategoryContainer().removeAllViewsInLayout();
        holder.getLinearLayoutReplyTopicContainer().removeAllViewsInLayout();

        if (stat.hasTopCategories()) {
            for (CubeCategoryCountResult result : stat.getTopCategories()) {
                holder.addCategoryView(result);
            }
        }

        if (stat.hasTopTopics()) {
            for (CubeTopicCountResult result : stat.getTopTopics()) {
                holder.addTopicView(result);
            }
        }

        // Each reaction count is clamped at zero, so a negative value shows as 0 and gets the grey
        // zero colour in setCountText.
        setCountText(holder.getTextViewProfileThankfulCount(), Math.max(stat.thankfulCount, 0));
        setCountText(holder.getTextViewProfileKindCount(), Math.max(stat.kindCount, 0));
        setCountText(holder.getTextViewProfileBrilliantCount(), Math.max(stat.brilliantCount, 0));
        setCountText(holder.getTextViewProfilePreciseCount(), Math.max(stat.preciseCount, 0));
    }

    private void bindReplyItem(ReplyRecordViewHolder holder, final int position) {
        final Context context = holder.itemView.getContext();
        final ReplyResult item = mDataList.get(position);

        // The category label is shown only for a category other than None; otherwise it is set to
        // GONE so the row reflows without it.
        if (item.getCategory() != CubeEnums.FendevoCategory.None) {
            holder.getTextViewQuestionCategory().setText(CategoryUtil.convertCategory(item.getCategory()));
            holder.getTextViewQuestionCategory().setVisibility(View.VISIBLE);
        } else {
            holder.getTextViewQuestionCategory().setVisibility(View.GONE);
        }

        // Only the first attached image is used, requested resized with the arguments 80 and 0
        // plus that image's stored width and height, and the text preview is hidden while an image
        // is shown.
        if (item.hasImage()) {
            Glide.with(context)
                    .load(ImageResizingUtil.getResizeImageUrl(context, item.getReplyImages().get(0).getFilename(), 80, 0, item.getReplyImages().get(0).getWidth(), item.getReplyImages().get(0).getHeight()))
                    .into(holder.getImageViewQuestionGridImage());

            holder.getTextViewQuestionGridText().setVisibility(View.GONE);
        } else {
            // Clearing the Glide request and the drawable keeps a recycled row from showing an
            // image that was loaded for a different reply.
            Glide.clear(holder.getImageViewQuestionGridImage());
            holder.getImageViewQuestionGridImage().setImageDrawable(null);
            holder.getTextViewQuestionGridText().setText(item.getText());
            holder.getTextViewQuestionGridText().setVisibility(View.VISIBLE);
        }

        holder.getTextViewQuestionTime().setText(
                Text.toFriendlyDateTimeString(context, item.getGenerateTime(), context.getString(R.string.messageRightBefore)));

        // The sticker block is shown for any reaction other than None, and each of the four listed
        // reactions sets its own icon and label.
        if (item.getReaction() !=  CubeEnums.Reaction.None) {
            holder.getRelativeLayoutReactionSticker().setVisibility(View.VISIBLE);
            switch (item.getReaction()) {
                case Thankful:
                    holder.getImageViewReactionSticker().setImageResource(R.drawable.ic_profile_home_sticker_thankful);
                    holder.getTextViewReactionSticker().setText(R.string.reply_reaction_thankful);
                    break;
                case Kind:
                    holder.getImageViewReactionSticker().setImageResource(R.drawable.ic_profile_home_sticker_kind);
                    holder.getTextViewReactionSticker().setText(R.string.reply_reaction_kind);
                    break;
                case Brilliant:
                    holder.getImageViewReactionSticker().setImageResource(R.drawable.ic_profile_home_sticker_brilliant);
                    holder.getTextViewReactionSticker().setText(R.string.reply_reaction_brilliant);
                    break;
                case Precise:
                    holder.getImageViewReactionSticker().setImageResource(R.drawable.ic_profile_home_sticker_precise);
                    holder.getTextViewReactionSticker().setText(R.string.reply_reaction_precise);
                    break;
                default:
                    break;
            }
        } else {
            holder.getRelativeLayoutReactionSticker().setVisibility(View.GONE);
        }
    }

    /**
     * Builds the text as the view's hint, then a space, then the count, with the count part in
     * bold. For the hint "Kind" and a count of 5, the text is "Kind 5", data " 5" is found at
     * index 4, and the bold span runs from 4 to 6.
     */
    private void setCountText(TextView tv, int count) {
        String data = String.format(" %d", count);
        String text = tv.getHint() + data;
        Spannable spannable = new SpannableString(text);
        // The normal-style span is added only when some hint text comes before the number; with an
        // empty hint, the number starts at index 0 and only the bold span is applied.
        if (text.indexOf(data) > 0) {
            spannable.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), 0, text.indexOf(data) - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), text.indexOf(data),
                spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannable);
        // A zero count is greyed. No other branch sets the colour, so a non-zero count keeps
        // whatever colour the view already has.
        if (count == 0) {
            tv.setTextColor(tv.getResources().getColor(R.color.fendevo_color_d2d2d2));
        }
    }
}
