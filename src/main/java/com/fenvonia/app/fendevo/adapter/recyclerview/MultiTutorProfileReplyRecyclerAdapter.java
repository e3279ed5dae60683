/*
 * Feeds a staggered grid of a tutor's replies. A header at position 0 summarises top categories
 * and chapters from a BapullerReplyResult. The middle cells show each CubeReply from mTotalList as
 * either an image or text, and a footer can be switched in and out. updateHeader and setTutorName
 * store state and trigger a rebind, while setFooter flips footerEnabled and posts a matching
 * insert, remove or change notice. Listeners must be set before holders are created, because each
 * holder receives the listener value when it is constructed.
 */
package com.fenvonia.app.fendevo.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.fenvonia.api.api.model.BapullerReplyResult;
import com.fenvonia.api.api.model.CubeReply;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.viewholder.ProfileQuestionViewHolder;
import com.fenvonia.app.fendevo.adapter.viewholder.tutor.TutorReplyFooterViewHolder;
import com.fenvonia.app.fendevo.adapter.viewholder.tutor.TutorReplyHeaderViewHolder;
import com.fenvonia.app.fendevo.components.HeaderMultiRecyclerViewAdapter;
import com.fenvonia.app.fendevo.listener.OnDefaultViewClickListener;
import com.fenvonia.app.fendevo.listener.OnQuestionItemClickListener;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.DeviceUtil;
import com.fenvonia.app.fendevo.util.ImageUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import net.fendevo.library.util.StringUtil;

/**
 * Grid adapter for a tutor's replies: one header that is always shown, reply cells of view type
 * TYPE_REPLY, and an optional footer that setFooter toggles.
 */
public class MultiTutorProfileReplyRecyclerAdapter extends HeaderMultiRecyclerViewAdapter {
    /**
     * Handed to each reply holder at creation, so a later change reaches only holders built after
     * it.
     */
    protected OnQuestionItemClickListener questionListener;
    protected OnDefaultViewClickListener defaultViewClickListener;
    /**
     * Backs both useFooter and getFooterCount, so the footer row exists only while this is true.
     * Change it through setFooter so that RecyclerView is told about the row.
     */
    private boolean footerEnabled = false;
    /**
     * Name shown in the footer message. When it is null or empty, the footer uses the logged-in
     * user's display name instead.
     */
    private String tutorName;
    /**
     * Source of the header labels. It stays null until the first non-null updateHeader call, and
     * until then the header binds two empty strings.
     */
    private BapullerReplyResult replyResult;

    public MultiTutorProfileReplyRecyclerAdapter() {
    }

    @Override
    public void clearListener() {
        // Holders already built keep the listener references they were given at construction. Only
        // holders created after this call see null.
        questionListener = null;
        defaultViewClickListener = null;
    }

    @Override
    public boolean useHeader() {
        return true;
    }

    @Override
    public boolean useFooter() {
        return footerEnabled;
    }

    @Override
    public int getHeaderCount() {
        return 1;
    }

    @Override
    public int getFooterCount() {
        return footerEnabled ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tutor_reply_grid_header, parent, false);
        return new TutorReplyHeaderViewHolder(itemView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tutor_profile_sub_footer, parent, false);
        return new TutorReplyFooterViewHolder(itemView, defaultViewClickListener);
    }

    /**
     * Only TYPE_REPLY gets a holder. Any other type returns null, which RecyclerView rejects, so a
     * new cell type needs a case here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateBasicViewHolder(ViewGroup parent, int itemType) {
        // Stays null for any view type other than TYPE_REPLY.
        RecyclerView.ViewHolder result = null;
        switch (itemType) {
            // tutor reply item
            case TYPE_REPLY:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tutor_reply_grid, parent, false);
                result = new ProfileQuestionViewHolder(itemView, questionListener);
                break;
        }
        return result;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTutorReplyHeader((TutorReplyHeaderViewHolder) holder, position);
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder resultHolder, int position) {
        bindTutorReplyFooter((TutorReplyFooterViewHolder) resultHolder, position);
    }

    @Override
    public void onBindBasicItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_REPLY:
                // Skips binding when the position runs past mTotalList, which leaves the recycled
                // holder's old content on screen instead of throwing.
                if (position < mTotalList.size()) {
                    bindProfileQuestion((ProfileQuestionViewHolder) holder, position);
                }
                break;
        }
    }

    private void bindTutorReplyHeader(TutorReplyHeaderViewHolder holder, int position) {
        // Full span stretches the header across every column of the StaggeredGridLayoutManager
        // instead of placing it in a single cell.
        StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setFullSpan(true);
        holder.itemView.setLayoutParams(lp);
        String replyCountLabel = "";
        // Joins each category as title(count개), with ", " between entries and nothing after the
        // last. For example, counts 3 and 1 give "Math(3개), Science(1개)". A null result or a null
        // list leaves the label empty.
        if (replyResult != null && replyResult.topCategories != null) {
            for (int i = 0; i < replyResult.topCategories.size(); i++) {
                if (i == replyResult.topCategories.size() - 1) {
                    replyCountLabel +=
                            replyResult.topCategories.get(i).getTitle() +
                                    "(" +
                                    replyResult.topCategories.get(i).getCount() +
                                    "개" +
                                    ")";
                } else {
                    replyCountLabel +=
                            replyResult.topCategories.get(i).getTitle() +
                                    "(" +
                                    replyResult.topCategories.get(i).getCount() +
                                    "개" +
                                    "), ";
                }
            }
        }
        holder.getTutorReplyGridHeaderReplyCount().setText(replyCountLabel);
        String profileChapterLabel = "";

        // Joins chapter titles the same way with ", " separators, so two chapters give "A, B" and
        // one gives just its title.
        if (replyResult != null && replyResult.topChapters != null) {
            for (int i = 0; i < replyResult.topChapters.size(); i++) {
                if (i == replyResult.topChapters.size() - 1) {
                    profileChapterLabel +=
                            replyResult.topChapters.get(i).title;
                } else {
                    profileChapterLabel +=
                            replyResult.topChapters.get(i).title +
                                    ", ";
                }
            }
        }
        holder.getTutorReplyGridHeaderReplyChapter().setText(profileChapterLabel);
    }

    private void bindTutorReplyFooter(TutorReplyFooterViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        // Full span is needed here for the same reason as in the header: without it the footer
        // would fill one grid cell.
        StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setFullSpan(true);
        holder.itemView.setLayoutParams(lp);
        // Formats the same string resource either way; only the name argument changes.
        if (StringUtil.isNullorEmpty(tutorName)) {
            holder.getTutorProfileSubFooterMessage().setText(context.getString(R.string.baro_tutoring_profile_sub_footer_message2, SimpleAccountInfo.getInstance(context).getLoginUser().getDisplayName()));
        } else {
            holder.getTutorProfileSubFooterMessage().setText(context.getString(R.string.baro_tutoring_profile_sub_footer_message2, tutorName));
        }
        holder.getTutorProfileSubFooterButton().setText(R.string.talk_post_title);
    }

    private void bindProfileQuestion(ProfileQuestionViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        final CubeReply item = (CubeReply) mTotalList.get(position);
        if (item.hasImage()) {
            // The cell width is half the screen width minus 21dp, and the height follows the first
            // image's size ratio. For example, a 1080-pixel screen with 21dp as 63px gives 477,
            // and a ratio of 1.5 gives 715.5, which the cast truncates to 715.
            double width = DeviceUtil.getResolutionWidth(context) / 2 - ConvertUtil.convertDpToPixel(21);
            double height = width * item.images.get(0).getSizeRatio();
            // A zero or negative size would come from a narrow screen or a zero ratio, so the view
            // keeps its old size in that case.
            if (width > 0 && height > 0) {
                ImageUtil.resizeImageView(holder.getImageViewQuestionGridImage(), (int) width, (int) height);
            }
            // Glide decodes the bitmap at 80dp wide, with the height scaled by the same ratio, so
            // memory stays small while the view itself is sized above. A zero height falls back to
            // loading without an override.
            int imageSize = ConvertUtil.convertDpToPixel(80);
            int imageHeight = (int) (imageSize * item.images.get(0).getSizeRatio());
            if (imageSize > 0 && imageHeight > 0) {
                Glide.with(context).load(item.images.get(0).getFilename()).placeholder(R.drawable.ic_image_fail_small).override(imageSize, imageHeight).into(holder.getImageViewQuestionGridImage());
            } else {
                Glide.with(context).load(item.images.get(0).getFilename()).placeholder(R.drawable.ic_image_fail_small).into(holder.getImageViewQuestionGridImage());
            }
            // Both branches set the visibility of the image and the text, because a recycled
            // holder may still show the other mode.
            holder.getImageViewQuestionGridImage().setVisibility(View.VISIBLE);
            holder.getTextViewQuestionGridText().setVisibility(View.GONE);
        } else {
            holder.getImageViewQuestionGridImage().setVisibility(View.GONE);
            holder.getTextViewQuestionGridText().setText(item.text);

            holder.getTextViewQuestionGridText().setVisibility(View.VISIBLE);
        }

    }

    public void setOnQuestionItemClickListener(OnQuestionItemClickListener listener) {
        this.questionListener = listener;
    }

    public void setOnFooterItemClickListener(OnDefaultViewClickListener listener) {
        this.defaultViewClickListener = listener;
    }

    public void setFooter(boolean expand) {
        // Captures the old footer state before the field changes, because useFooter reads
        // footerEnabled.
        final boolean origin = useFooter();
        this.footerEnabled = expand;
        try {
            // The index math expects getItemCount to count the footer through getFooterCount,
            // which already reads the new value. If the footer stays on, the last index is
            // refreshed. If it turns off, the shrunk count equals the old footer index. If it
            // turns on, count minus one is the new footer index.
            if (origin && expand) {
                notifyItemChanged(getItemCount() - 1);
            } else if (origin) {
                notifyItemRemoved(getItemCount());
            } else if (expand) {
                notifyItemInserted(getItemCount() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {

    }

    /**
     * 답변의 아이디를 반환한다.
     */
    public int getReplyId(int position) throws Exception {
        // Takes an adapter position that counts the header, so position 3 maps to mTotalList index
        // 2. A position outside the list makes get throw, which this method declares.
        if (useHeader()) {
            return ((CubeReply) mTotalList.get(position - getHeaderCount())).id;
        } else {
            return ((CubeReply) mTotalList.get(position)).id;
        }
    }

    /**
     * 답변의 질문의 아이디를 반환한다.
     */
    public int getQuestionId(int position) throws Exception {
        // Uses the same header offset as getReplyId but returns the question id stored on the
        // reply.
        if (useHeader()) {
            return ((CubeReply) mTotalList.get(position - getHeaderCount())).questionId;
        } else {
            return ((CubeReply) mTotalList.get(position)).questionId;
        }
    }

    public void setTutorName(String nickName) {
        this.tutorName = nickName;
        // A full rebind is used because the name appears in the footer, whose position moves with
        // the footer state.
        notifyDataSetChanged();
    }

    public void updateHeader(BapullerReplyResult output) {
        // A null result is ignored, so the header keeps its last data. Only position 0, the
        // header, is rebound.
        if (output != null) {
            this.replyResult = output;
            notifyItemChanged(0);
        }
    }


}
