/*
 * Binds CubePeer items into selectable rows, each showing the opposite user's circular avatar,
 * nickname, optional question and reply counts, and a checked or unchecked mark.
 * onCreateViewHolder gives each new PeerSelectViewHolder the current click listener, and the
 * holder reports avatar and mark taps back by position. onBindViewHolder reads mDataList from the
 * base adapter and sets every view on each bind. The listener must be set before rows are created,
 * because each holder keeps the listener it was built with.
 */
package com.fenvonia.app.fendevo.newbapul.view.peer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.fenvonia.api.api.model.CubePeer;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.util.ImageResizingUtil;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import net.fendevo.library.adapter.SimpleRecyclerViewAdapter;

public class PeerSelectRecyclerAdapter extends SimpleRecyclerViewAdapter<CubePeer, PeerSelectViewHolder> {


    /**
     * Given to holders only when they are created. If it is null, the holders' own null checks
     * make taps do nothing.
     */
    private OnPeerSelectClickListener listener;

    @Override
    public PeerSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it to parent, because RecyclerView attaches the
        // row itself.
        return new PeerSelectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_peer_select, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(PeerSelectViewHolder holder, int pos) {
        Context context = holder.itemView.getContext();

        CubePeer peer = mDataList.get(pos);
        // With no opponent user, the default icon is shown, the name is cleared and stat views
        // are hidden.
        if(peer.getOpponentUser() != null){
            // A user with a face image gets that image, requested through ImageResizingUtil at
            // size 40. Otherwise the bundled default icon is used. Both are cropped to a circle.
            if (peer.getOpponentUser().hasFaceImage()) {
                Glide.with(context)
                        .load(ImageResizingUtil.getResizeImageUrl(context, peer.getOpponentUser().getFaceImage(), 40))
                        .bitmapTransform(new CropCircleTransformation(context))
                        .into(holder.getImageViewUserIcon());
            } else {
                Glide.with(context)
                        .load(R.drawable.ic_default_icon)
                        .bitmapTransform(new CropCircleTransformation(context))
                        .into(holder.getImageViewUserIcon());
            }

            holder.getTextViewUserNickName().setText(peer.getOpponentUser().getDisplayNameCarelessUserState());

            // When getUserStat() is null all count views are hidden.
                if(peer.opponentUser.getUserStat() != null) {
                    // Each count is shown with its title only when it is non-zero. For example,
                    // question 4 and reply 0 shows "4" for questions and hides both reply views.
                    // Every branch sets all four views because holders are recycled and would
                    // otherwise keep a previous row's visibility.
                    if (peer.opponentUser.getUserStat().question != 0) {
                        holder.getTextViewUserQuestionTitle().setVisibility(View.VISIBLE);
                        holder.getTextViewUserQuestionCount().setVisibility(View.VISIBLE);
                        holder.getTextViewUserQuestionCount().setText(String.valueOf(peer.opponentUser.getUserStat().question));
                    } else {
                        holder.getTextViewUserQuestionTitle().setVisibility(View.GONE);
                        holder.getTextViewUserQuestionCount().setVisibility(View.GONE);
                    }

                    if (peer.opponentUser.getUserStat().reply != 0) {
                        holder.getTextViewUserReplyTitle().setVisibility(View.VISIBLE);
                        holder.getTextViewUserReplyCount().setVisibility(View.VISIBLE);
                        holder.getTextViewUserReplyCount().setText(String.valueOf(peer.opponentUser.getUserStat().reply));
                    } else {
                        holder.getTextViewUserReplyTitle().setVisibility(View.GONE);
                        holder.getTextViewUserReplyCount().setVisibility(View.GONE);
                    }
                }else{
                    holder.getTextViewUserQuestionTitle().setVisibility(View.GONE);
                    holder.getTextViewUserQuestionCount().setVisibility(View.GONE);
                    holder.getTextViewUserReplyTitle().setVisibility(View.GONE);
                    holder.getTextViewUserReplyCount().setVisibility(View.GONE);
                }
        } else {
            Glide.with(context)
                    .load(R.drawable.ic_default_icon)
                    .bitmapTransform(new CropCircleTransformation(context))
                    .into(holder.getImageViewUserIcon());
            holder.getTextViewUserNickName().setText("");
            holder.getTextViewUserQuestionTitle().setVisibility(View.GONE);
            holder.getTextViewUserQuestionCount().setVisibility(View.GONE);
            holder.getTextViewUserReplyTitle().setVisibility(View.GONE);
            holder.getTextViewUserReplyCount().setVisibility(View.GONE);
        }

        // The mark follows the peer's checked flag and is set on every bind, so a recycled row
        // never keeps another peer's check mark.
        if(peer.is_isChecked()){
            holder.getSelectUserIcon().setImageResource(R.drawable.ic_confirm_fendevo);
        }else{
            holder.getSelectUserIcon().setImageResource(R.drawable.shape_round_border_gray);
        }
    }

    /**
     * Affects only holders created after this call; existing rows keep the listener they already
     * hold.
     */
    public void setOnPeerSelectItemClickListener(OnPeerSelectClickListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks receive the row's layout position, not a CubePeer.
     */
    interface OnPeerSelectClickListener {
        void onProfileClick(int pos);

        void onSelectUserIconClick(int pos);
    }
}
