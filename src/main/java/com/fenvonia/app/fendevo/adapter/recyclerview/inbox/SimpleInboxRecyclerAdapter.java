/*
 * Backs a RecyclerView of inbox notifications with an in-memory list of CubeInbox items plus the
 * URL of the next page. updateDataList replaces the list for a fresh load, addDataList appends
 * each further page, and getNextUrl returns the stored URL or throws once none is left. Single
 * items are found by id through findInboxPosition, and each mutator fires the notify call for just
 * the rows it touched. The click listener is handed to each view holder as it is created.
 */
package com.fenvonia.app.fendevo.adapter.recyclerview.inbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeInbox;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.viewholder.inbox.InboxViewHolder;
import com.fenvonia.app.fendevo.listener.notice.OnInboxItemClickListener;
import com.fenvonia.app.fendevo.util.ImageResizingUtil;

import java.util.ArrayList;
import java.util.Collection;

import net.fendevo.library.util.StringUtil;

public class SimpleInboxRecyclerAdapter extends RecyclerView.Adapter<InboxViewHolder> {
    protected ArrayList<CubeInbox> mInboxList = new ArrayList<>();
    /**
     * Set by updateDataList and addDataList; null or empty means no further page, which getNextUrl
     * reports by throwing.
     */
    protected String mInboxNextURL;
    protected OnInboxItemClickListener mInboxItemClickListener;

    public void clearListener(){
        mInboxItemClickListener = null;
    }
    public void setOnInboxItemClickListener(OnInboxItemClickListener inboxItemClickListener){
        mInboxItemClickListener = inboxItemClickListener;
    }
    @Override
    public InboxViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.n_item_notification, viewGroup, false);
        // The listener is read at creation time, so holders built before
        // setOnInboxItemClickListener or clearListener keep the value that was current then.
        return new InboxViewHolder(itemView, mInboxItemClickListener);
    }

    @Override
    public void onBindViewHolder(InboxViewHolder viewHolder, int position) {
        Context context = viewHolder.itemView.getContext();
        // Each bind overwrites the icon, message, link marker and visibility, so a recycled holder
        // shows nothing from its previous row; a null sender takes the default icon branch.
        CubeInbox inboxInfo = mInboxList.get(position);

        // set icon
        if(inboxInfo.getSender() != null && inboxInfo.getSender().hasFaceImage()){
            Glide.with(context).load(ImageResizingUtil.getResizeImageUrl(context, inboxInfo.getSender().getFaceImage(), 40))
                    .into(viewHolder.getImageViewNotificationUserIcon());
        } else {
            Glide.with(context).load(R.drawable.ic_default_icon)
                    .into(viewHolder.getImageViewNotificationUserIcon());
        }

        // set text
        if(Text.isNotEmpty(inboxInfo.text) ){
            viewHolder.getTextViewNotiMessage().setText(inboxInfo.text);
        } else {
            viewHolder.getTextViewNotiMessage().setText(null);
        }

        // The web-link marker appears only when url has non-blank text; GONE also removes its
        // space from the row.
        if(Text.isNotBlank(inboxInfo.url)) {
            viewHolder.getImageViewWebLink().setVisibility(View.VISIBLE);
        } else {
            viewHolder.getImageViewWebLink().setVisibility(View.GONE);
        }

        viewHolder.getTextViewDate().setText(Text.toFriendlyDateTimeString(context, inboxInfo.getGenerateTime(), context.getString(R.string.messageRightBefore)));
    }

    @Override
    public int getItemCount() {
        return mInboxList.size();
    }

    public String getNextUrl() throws Exception{
        // Throws a plain Exception, so callers catch it to learn there are no more pages.
        if(StringUtil.isNullorEmpty(mInboxNextURL)) throw new Exception("No next data url!");
        return mInboxNextURL;
    }

    public void clearData(){
        if(mInboxList == null){
            mInboxList = new ArrayList<>();
        }
        mInboxList.clear();
        notifyDataSetChanged();
    }

    public void updateDataList(ArrayList<CubeInbox> data, String nextUrl) {
        if(mInboxList == null) {
            mInboxList = new ArrayList<>();
        }

        // A null list is ignored: the current items and next URL stay as they were and no refresh
        // is sent.
        if(data != null) {
            mInboxList.clear();
            mInboxList.addAll(data);
            mInboxNextURL = nextUrl;
            notifyDataSetChanged();
        }
    }

    public void addDataList(ArrayList<CubeInbox> data, String nextUrl) {
        if (mInboxList != null && data != null) {
            // Read before addAll so the insert range starts at the first new row; with 10 rows and
            // 5 new ones this notifies positions 10 through 14.
            int sizeBeforeAdd = getItemCount();
            mInboxList.addAll(data);

            mInboxNextURL = nextUrl;
            notifyItemRangeInserted(sizeBeforeAdd, data.size());
        }
    }

    public void addData(CubeInbox addData) {
        if (mInboxList != null && addData != null && !(addData instanceof Collection)) {
            int itemCount = mInboxList.size() - 1;

            if(itemCount != -1){
                mInboxList.add(itemCount, addData);
                notifyItemInserted(itemCount);
            }
        }
    }

    public void updateOneData(CubeInbox updateData) {
        if (mInboxList != null && updateData != null && !(updateData instanceof Collection)) {
            // Matches by id, so updateData can be a new object for an item already shown; an
            // unknown id changes nothing.
            int pos = findInboxPosition(updateData);

            if (pos != -1) {
                mInboxList.set(pos, updateData);
                notifyItemChanged(pos);
            }
        }
    }

    public void deleteOneData(CubeInbox deleteData) {
        if (mInboxList != null && deleteData != null && !(deleteData instanceof Collection)) {
            int pos = findInboxPosition(deleteData);

            if (pos != -1) {
                mInboxList.remove(pos);
                notifyItemRemoved(pos);
            }
        }
    }

    private int findInboxPosition(CubeInbox data) {
        for (int i = 0; i < mInboxList.size(); i++) {
            if (data.getId() == mInboxList.get(i).getId()) {
                return i;
            }
        }
        return -1;
    }

    public CubeInbox getInbox(int position) throws Exception {
        // Reads straight from the list, so a position outside 0 to size-1 throws
        // IndexOutOfBoundsException.
        return mInboxList.get(position);
    }
}
