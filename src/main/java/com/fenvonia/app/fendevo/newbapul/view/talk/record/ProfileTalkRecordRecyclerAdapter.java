/*
 * Feeds the talk list with one header row, no footer, and one row per TalkResult in the base
 * class's mDataList. Both the header holder and the row holders are given mListener, which
 * forwards clicks to the fragment. bindTalkItem chooses what a row shows from its failed,
 * temporary, or real state. changeTempToRealTalk swaps a temporary talk for the server's version
 * by id. Data indices differ from adapter positions by the one header row.
 */
package com.fenvonia.app.fendevo.newbapul.view.talk.record;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.TalkComment;
import com.fenvonia.api.api.model.TalkResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.viewholder.talk.TalkRecordHeaderViewHolder;
import com.fenvonia.app.fendevo.adapter.viewholder.talk.TalkRecordViewHolder;
import com.fenvonia.app.fendevo.util.ViewUtil;
import com.fenvonia.app.fendevo.util.linkUrl.LinkUtil;

import net.fendevo.library.adapter.HeaderSimpleRecyclerViewAdapter;

public class ProfileTalkRecordRecyclerAdapter extends HeaderSimpleRecyclerViewAdapter<TalkResult, Void, Void> {

    public interface OnProfileTalkRecordListener {

        void onUserProfileClick(int position);

        void onTalkMoreClick(int position, RelativeLayout rootView, ImageButton popupPosition);

        void onTalkDetailClick(int position);

        void onTalkCommentUserProfileClick(int userId);

        void onTalkRetryClick(int position);

        void onTalkClearClick(int position);

        void postTalk();
    }

    /**
     * Read when each holder is created, so it must be set before the list lays out rows.
     */
    public OnProfileTalkRecordListener mListener;

    public void setOnProfileTalkRecordListener(OnProfileTalkRecordListener listener) {
        mListener = listener;
    }

    public ProfileTalkRecordRecyclerAdapter() {

    }

    @Override
    public boolean useHeader() {
        return true;
    }

    @Override
    public boolean useFooter() {
        return false;
    }

    @Override
    public int getHeaderCount() {
        // Always 1, since useHeader returns true; changeTempToRealTalk uses this to turn a data
        // index into an adapter position.
        return useHeader() ? 1 : 0;
    }

    @Override
    public int getFooterCount() {
        return useFooter() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bapuller_talk_header, parent, false);

        return new TalkRecordHeaderViewHolder(view, mListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {

        // Returns no holder; useFooter is false.
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateBasicViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bapuller_talk, parent, false);

        return new TalkRecordViewHolder(view, mListener);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindBasicItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        // bindTalkItem indexes mDataList with this position directly, so it is taken as a data
        // index that does not count the header.
        bindTalkItem((TalkRecordViewHolder)holder, position);
    }

    private void bindTalkItem(TalkRecordViewHolder holder, int position) {
        // Every visibility and text is set on each bind, because holders are recycled between
        // talks in different states.
        Context context = holder.itemView.getContext();
        TalkResult talkResult = mDataList.get(position);


        // State order: a failed post shows the error icon. Otherwise a temporary talk shows
        // progress. Only a real talk shows the menu and the comment button; every talk shows its
        // content.
        if (talkResult.isConnectionFailed()) {
            holder.getIcNetworkErrorContainer().setVisibility(View.VISIBLE);
            holder.getTempTalkProgressBar().hideNow();

            holder.getImageButtonTalkMenu().setVisibility(View.INVISIBLE);
            holder.getButtonComment().setVisibility(View.INVISIBLE);
        } else {
            holder.getIcNetworkErrorContainer().setVisibility(View.GONE);

            if (talkResult.isTempComment()) {
                holder.getTempTalkProgressBar().showNow();


                holder.getImageButtonTalkMenu().setVisibility(View.INVISIBLE);
                holder.getButtonComment().setVisibility(View.INVISIBLE);
            } else {
                holder.getTempTalkProgressBar().hideNow();

                holder.getImageButtonTalkMenu().setVisibility(View.VISIBLE);
                holder.getButtonComment().setVisibility(View.VISIBLE);
            }
        }

        // A talk still posting or failed has no user yet; it shows the default icon and no name
        // rather than what a recycled holder showed before.
        if (talkResult.getUser() != null) {
            if (talkResult.getUser().hasFaceImage()) {
                Glide.with(context)
                        .load(talkResult.getUser().getFaceImage())
                        .into(holder.getImageViewTalkUserIcon());
            } else {
                Glide.with(context)
                        .load(R.drawable.ic_default_icon)
                        .into(holder.getImageViewTalkUserIcon());
            }

            holder.getTextViewTalkUserName().setText(talkResult.getUser().getDisplayNameCarelessUserState());
            holder.getButtonComment().setText(String.format(context.getString(R.string.talk_comment_btn_hint), talkResult.getUser().getDisplayNameCarelessUserState()));
        } else {
            Glide.with(context)
                    .load(R.drawable.ic_default_icon)
                    .into(holder.getImageViewTalkUserIcon());
            holder.getTextViewTalkUserName().setText(null);
        }
        // Shows a friendly form of the creation time, with messageRightBefore passed as the
        // fallback text.
        holder.getTextViewTalkTime().setText(Text.toFriendlyDateTimeString(context, talkResult.getGenerateTime(), context.getString(R.string.messageRightBefore)));

        // Long talks are cut to 3 lines with an ellipsis at the end.
        holder.getTextViewTalk().setMaxLines(3);
        holder.getTextViewTalk().setEllipsize(TextUtils.TruncateAt.END);
        holder.getTextViewTalk().setText(talkResult.text);

        // 텍스트에 하이퍼링크 적용
        LinkUtil.addLink(holder.getTextViewTalk());
        // Link setup runs after the text is set, since it works on the text already in the view.
        ViewUtil.fixTextView(holder.getTextViewTalk());

        // Comment views are cleared before being added, so a recycled holder does not keep the
        // previous talk's comments.
        holder.getLinearLayoutCommentContainer().removeAllViews();

        if (talkResult.comments != null && talkResult.comments.size() > 0) {
            for (TalkComment comment : talkResult.comments) {
                holder.addSubView(comment, mListener);
            }
        }
    }

    /**
     * Replaces the first talk whose id matches and notifies its adapter position, shifted by the
     * header. For example, a match at data index 0 updates adapter position 1. If no id matches,
     * nothing changes.
     */
    public void changeTempToRealTalk(int id, TalkResult realTalk) throws Exception {
        for (int position = 0; position < mDataList.size(); position++) {
            if (mDataList.get(position).getId() == id) {
                mDataList.set(position, realTalk);
                notifyItemChanged(position + (useHeader() ? getHeaderCount() : 0));
                break;
            }
        }
    }

}
