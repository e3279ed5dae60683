/*
 * Shows the replies to an auto-answer question as a recycler list on
 * HeaderSimpleRecyclerViewAdapter, with ReplyResult rows in mDataList, a String header and a
 * Boolean footer. The header is a banner image loaded from mHeaderData and appears only when that
 * string is non-empty. The footer is a feedback row that appears only when mFooterData is true and
 * has nothing to bind. Each reply row shows its first image, its text and, when it has an author,
 * that author's avatar and name line. getReplyId and getUserId turn adapter positions into
 * mDataList indexes.
 */
package com.fenvonia.app.fendevo.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.v2.reply.ReplyResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.viewholder.MiddleBannerViewHolder;
import com.fenvonia.app.fendevo.adapter.viewholder.autoanswer.AutoAnswerFeedbackViewHolder;
import com.fenvonia.app.fendevo.adapter.viewholder.autoanswer.AutoAnswerSolutionReplyViewHolder;
import com.fenvonia.app.fendevo.interactor.OnReplyViewItemClickListener;
import com.fenvonia.app.fendevo.listener.OnAutoAnswerFeedbackListener;
import com.fenvonia.app.fendevo.listener.OnBannerViewItemClickListener;
import com.fenvonia.app.fendevo.util.UserUtil;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import net.fendevo.library.adapter.HeaderSimpleRecyclerViewAdapter;
import net.fendevo.library.util.StringUtil;

public class MultiAutoAnswerReplyRecyclerAdapter extends HeaderSimpleRecyclerViewAdapter<ReplyResult, String, Boolean> {

    private OnBannerViewItemClickListener bannerItemClickListener;
    private OnReplyViewItemClickListener replyItemClickListener;
    private OnAutoAnswerFeedbackListener feedbackListener;

    /**
     * Nulls the fields only; holders already created keep the listeners passed to their
     * constructors.
     */
    public void clearListener() {
        bannerItemClickListener = null;
        replyItemClickListener = null;
        feedbackListener = null;
    }

    @Override
    public boolean useHeader() {
        // A null or empty header string hides the banner row entirely.
        return StringUtil.isNullorEmpty(mHeaderData) == false
                ? true : false;
    }

    @Override
    public boolean useFooter() {
        // mFooterData is compared by reference with Boolean.TRUE, which an autoboxed true also
        // yields; null or false hides the footer.
        return mFooterData != null && mFooterData == Boolean.TRUE
                ? true : false;
    }

    @Override
    public int getHeaderCount() {
        return 1;
    }

    @Override
    public int getFooterCount() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_auto_answer_solution_header, parent, false);
        return new MiddleBannerViewHolder(v, bannerItemClickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_auto_answer_solution_footer2, parent, false);
        return new AutoAnswerFeedbackViewHolder(v, feedbackListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateBasicViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_auto_answer_solution, parent, false);
        return new AutoAnswerSolutionReplyViewHolder(v, replyItemClickListener);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        onConfigureViewHolder((MiddleBannerViewHolder) holder, position);
    }

    /**
     * The feedback footer has no per-item data; its listener was given at creation.
     */
    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindBasicItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        onConfigureViewHolder((AutoAnswerSolutionReplyViewHolder) holder, position);
    }

    protected void onConfigureViewHolder(AutoAnswerSolutionReplyViewHolder viewHolder, int position) {
        Context context = viewHolder.itemView.getContext();
        // Here position indexes mDataList directly, with no header offset.
        ReplyResult result = mDataList.get(position);

        //solution
        if (result.hasImage()) {
            // Only the first reply image is loaded. The view is GONE when there is none, so a
            // recycled row does not show an old image.
            viewHolder.getAutoAnswerSolutionReplyImage().setVisibility(View.VISIBLE);

            Glide.with(context)
                    .load(result.getReplyImages().get(0).getFilename())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.getAutoAnswerSolutionReplyImage());
        } else {
            viewHolder.getAutoAnswerSolutionReplyImage().setVisibility(View.GONE);
        }


        // The text view collapses when the text is null or empty.
        if(StringUtil.isNullorEmpty(result.getText())) {
            viewHolder.getAutoAnswerSolutionReplyText().setVisibility(View.GONE);
        } else {
            viewHolder.getAutoAnswerSolutionReplyText().setVisibility(View.VISIBLE);
            viewHolder.getAutoAnswerSolutionReplyText().setText(result.getText());
        }

        //author of the reply
        if (result.getUser() != null) {
            //profile
            if (result.getUser().hasFaceImage()) {
                Glide.with(context)
                        .load(result.getUser().getFaceImage())
                        .bitmapTransform(
                                new CropCircleTransformation(context)
                        )
                        .into(viewHolder.getAutoAnswerSolutionReplyBapullerProfile());
            } else {
                Glide.with(context)
                        .load(R.drawable.ic_default_icon)
                        .bitmapTransform(
                                new CropCircleTransformation(context)
                        )
                        .into(viewHolder.getAutoAnswerSolutionReplyBapullerProfile());
            }

            // UserUtil builds the display name, which is inserted into the solution message and
            // then passed again as the part to highlight. Both colors given are the same gray.
            String displayName = UserUtil.getDisplayName(context, result.getUser());
            String message = context.getString(R.string.auto_answer_bapuller_solution_without_underline, displayName);
            viewHolder.getAutoAnswerSolutionReplyBapuller().setText(
                    Text.makeHighlightSpannable(message
                                    , displayName
                                    , context.getResources().getColor(R.color.Gray_727272)
                                    , context.getResources().getColor(R.color.Gray_727272), true)
            );
        }
    }


    public void onConfigureViewHolder(MiddleBannerViewHolder viewHolder, int position) {
        Context context = viewHolder.itemView.getContext();

        // Loads the banner from the header string; this row exists only when useHeader found that
        // string non-empty.
        Glide.with(context)
                .load(mHeaderData)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(viewHolder.getBannerImageView());
    }

    public void setOnBannerViewItemClickListener(OnBannerViewItemClickListener listener) {
        bannerItemClickListener = listener;
    }

    public void setOnReplyViewItemClickListener(OnReplyViewItemClickListener listener) {
        replyItemClickListener = listener;
    }

    public void setOnAutoAnswerFeedbackListener(OnAutoAnswerFeedbackListener listener) {
        feedbackListener = listener;
    }

    /**
     * With the banner shown, adapter position 1 maps to mDataList index 0; without it, positions
     * map one to one.
     */
    public int getReplyId(int position) throws Exception {
        if (useHeader()) {
            return mDataList.get(position - getHeaderCount()).getId();
        } else {
            return mDataList.get(position).getId();
        }
    }

    @Override
    public int getUserId(int position) throws Exception {
        // Uses the same position mapping as getReplyId, returning the author's user id instead of
        // the reply id.
        if (useHeader()) {
            return mDataList.get(position - getHeaderCount()).getUserId();
        } else {
            return mDataList.get(position).getUserId();
        }
    }

}
