/*
 * Backs a RecyclerView of friend requests, one item_peer_pending row per CubePeer in a list the
 * adapter owns. Callers load the list in pages: updateDataList replaces it, addDataList appends to
 * it, and both record the URL of the next page, which getNextUrl hands back. Single entries are
 * matched by id for in-place updates and removals. Each change is followed by the narrowest
 * RecyclerView notify call that fits it. The click listener is passed into each view holder when
 * the holder is created.
 */
package com.fenvonia.app.fendevo.adapter.recyclerview.peer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubePeer;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.viewholder.PeerRequestViewHolder;
import com.fenvonia.app.fendevo.listener.notice.OnPeerRequestItemClickListener;
import com.fenvonia.app.fendevo.util.ImageResizingUtil;
import com.fenvonia.app.fendevo.util.UserUtil;

import java.util.ArrayList;
import java.util.Collection;

import net.fendevo.library.util.StringUtil;

public class SimplePeerRequestRecyclerAdapter extends RecyclerView.Adapter<PeerRequestViewHolder> {

    /**
     * Row position N is element N of this list; every mutator below edits it and then notifies the
     * RecyclerView.
     */
    protected ArrayList<CubePeer> mPeerRequestList = new ArrayList<>();
    /**
     * Replaced only by updateDataList and addDataList; clearData leaves it as it was.
     */
    protected String mPeerRequestNextURL;

    protected OnPeerRequestItemClickListener mPeerRequestItemClickListener;

    public void clearListener() {
        mPeerRequestItemClickListener = null;
    }

    /**
     * Holders copy the listener when they are created, so holders built before this call keep the
     * old listener.
     */
    public void setOnPeerRequestItemClickListener(OnPeerRequestItemClickListener peerRequestItemClickListener) {
        mPeerRequestItemClickListener = peerRequestItemClickListener;
    }

    @Override
    public PeerRequestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        View view = mInflater.inflate(R.layout.item_peer_pending, parent, false);
        return new PeerRequestViewHolder(view, mPeerRequestItemClickListener);
    }

    @Override
    public void onBindViewHolder(PeerRequestViewHolder holder, int position) {
        Context context = holder.itemView.getContext();

        CubePeer peerRequest = mPeerRequestList.get(position);

        // A recycled holder is loaded again each time, so a user without a face image gets the
        // default icon rather than the previous row's picture.
        if (peerRequest.getUser() != null && peerRequest.getUser().hasFaceImage()) {
            Glide.with(context)
                    .load(ImageResizingUtil.getResizeImageUrl(context,
                            peerRequest.getUser().getFaceImage(), 40))
                    .into(holder.getImageViewNotificationPeerIcon());
        } else {
            Glide.with(context)
                    .load(R.drawable.ic_default_icon)
                    .into(holder.getImageViewNotificationPeerIcon());
        }

        String username = UserUtil.getDisplayName(context, peerRequest.getUser());

        String peerPendingText = "";
        // Any relation other than Friend counts as a pending request, and the Friend case uses the
        // confirmation text; both fill the username into the format string.
        if (peerRequest.getRelation() != CubeEnums.RelationType.Friend) {
            peerPendingText = String.format(context.getString(R.string.text_peer_request), username);
        } else {
            peerPendingText = String.format(context.getString(R.string.inbox_message_friendshipConfirmed), username);
        }
        // Highlights the username inside the sentence in light gray.
        holder.getTextViewPeerPending().setText(Text.makeHighlightSpannable(peerPendingText, username, context.getResources().getColor(R.color.text_color_gray_light), 0, true));

        // Confirm and cancel are only offered while the request is pending; once the peer is a
        // Friend both buttons are removed from the layout.
        if (peerRequest.getRelation() != CubeEnums.RelationType.Friend) {
            holder.getButtonRequestConfirm().setVisibility(View.VISIBLE);
            holder.getButtonRequestCancel().setVisibility(View.VISIBLE);
        } else {
            holder.getButtonRequestConfirm().setVisibility(View.GONE);
            holder.getButtonRequestCancel().setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mPeerRequestList.size();
    }

    /**
     * A null or empty URL means there are no more pages, so callers must catch this exception to
     * find the end of paging.
     */
    public String getNextUrl() throws Exception {
        if (StringUtil.isNullorEmpty(mPeerRequestNextURL))
            throw new Exception("No next data url!");
        else
            return mPeerRequestNextURL;
    }

    public void clearData() {
        if (mPeerRequestList == null) {
            mPeerRequestList = new ArrayList<>();
        }

        mPeerRequestList.clear();
        notifyDataSetChanged();
    }

    public void updateDataList(ArrayList<CubePeer> peerRequestList, String nextURL) {
        if (mPeerRequestList == null) {
            mPeerRequestList = new ArrayList<>();
        }

        // A null list leaves the rows and the next URL unchanged, and sends no notification.
        if (peerRequestList != null) {
            mPeerRequestList.clear();
            mPeerRequestList.addAll(peerRequestList);
            mPeerRequestNextURL = nextURL;
            notifyDataSetChanged();
        }
    }

    public void addDataList(ArrayList<CubePeer> peerRequestList, String nextURL) {
        if (mPeerRequestList == null || peerRequestList == null) {
            return;
        }

        // The old size becomes the start of the inserted range: with 5 rows and 3 new peers this
        // notifies positions 5 to 7.
        int lastListSize = getItemCount();

        mPeerRequestList.addAll(peerRequestList);
        mPeerRequestNextURL = nextURL;
        notifyItemRangeInserted(lastListSize, peerRequestList.size());
    }

    public void addData(CubePeer peer) {
        if (mPeerRequestList == null || peer == null || peer instanceof Collection) {
            return;
        }

        final int insertIndex = mPeerRequestList.size() - 1;

        if (insertIndex != -1) {
            mPeerRequestList.add(insertIndex, peer);

            notifyItemInserted(insertIndex);
        }
    }

    public void updateOneData(CubePeer peer) {
        if (mPeerRequestList == null || peer == null || peer instanceof Collection) {
            return;
        }

        // Replaces the entry that has the same id and redraws only that row; a peer that is not in
        // the list is ignored.
        final int updateIndex = findPeerIndex(peer);

        if (updateIndex != -1) {
            mPeerRequestList.set(updateIndex, peer);

            notifyItemChanged(updateIndex);
        }
    }

    public void deleteOneData(CubePeer peer) {
        if (mPeerRequestList == null || peer == null || peer instanceof Collection) {
            return;
        }

        final int deleteIndex = findPeerIndex(peer);

        if (deleteIndex != -1) {
            mPeerRequestList.remove(deleteIndex);

            notifyItemRemoved(deleteIndex);
        }
    }

    /**
     * A linear scan that returns the first entry with a matching id, or -1 when none matches.
     */
    private int findPeerIndex(CubePeer peer) {
        int index = -1;

        for (int i = 0; i < mPeerRequestList.size(); i++) {
            if (peer.getId() == mPeerRequestList.get(i).getId()) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * A position outside the list throws IndexOutOfBoundsException from the list.
     */
    public CubePeer getPeerRequest(int position) throws Exception {
        return mPeerRequestList.get(position);
    }

    /**
     * Matches the argument against each entry's getUserId and returns the first hit, or null when
     * nothing matches.
     */
    public CubePeer getPeerRequestByPeerId(int peerId) throws Exception {
        CubePeer result = null;

        for (int i = 0; i < mPeerRequestList.size(); i++) {
            if (peerId == mPeerRequestList.get(i).getUserId()) {
                result = mPeerRequestList.get(i);
                break;
            }
        }

        return result;
    }
}
