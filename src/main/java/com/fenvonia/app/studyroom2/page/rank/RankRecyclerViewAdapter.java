/*
 * Supplies rows for the ranking list. Header positions come from the base adapter, a null item at
 * an item position becomes an ellipsis row, and any other item becomes a RankItemView. Header rows
 * show the count and week flag stored by setTotalCount. Item rows mark the entry whose user id
 * matches the signed-in user's id, which is read once at construction. Clicking a ranking row
 * opens that user's rank card.
 */
package com.fenvonia.app.studyroom2.page.rank;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.app.studyroom2.framework.SRActivity;
import com.fenvonia.app.studyroom2.framework.SRPage;
import com.fenvonia.app.studyroom2.framework.cache.image.ImagePool;
import com.fenvonia.app.studyroom2.page.SRNav;
import com.fenvonia.app.studyroom2.view.recyclerview.RecyclerViewAdapterBase;
import com.fenvonia.app.studyroom2.view.recyclerview.ViewWrapper;

class RankRecyclerViewAdapter extends RecyclerViewAdapterBase<RankDataWithUser, View> {

    private static final int TYPE_ELLIPSE = 1;
    private int mTotalThisWeek = 0;
    private boolean mIsThisWeek;
    private ImagePool mImagePool;
    private SRPage mPage;
    private final long MyFendevoID;

    RankRecyclerViewAdapter(Context context, SRPage page) {
        super(context);
        mPage = page;
        mImagePool = ImagePool.getInstance(context);
        // The context must be an SRActivity and the server user id must parse as a long, otherwise
        // construction throws.
        MyFendevoID = Long.parseLong(((SRActivity)context).mModel.getServer().getUserId());
    }

    @Override
    public int getItemViewType(int position) {
        // Only base type 0 is re-examined here. The item index is shifted by the header count, so
        // with one header, position 3 reads item 2.
        int itemViewType = super.getItemViewType(position);
        if(itemViewType == 0){
            RankDataWithUser item = getItem(position - getHeaderCount());
            // A null entry in the data is drawn as an ellipsis row instead of a ranking row.
            if(item == null) itemViewType = TYPE_ELLIPSE;
        }

        return itemViewType;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        if(viewType == TYPE_ELLIPSE){
            return new RankEllipseView(mContext);
        }
        return new RankItemView(mContext);
    }

    @Override
    protected void onBindHeaderViewWrapper(ViewWrapper viewWrapper, int position) {
        View view = viewWrapper.itemView;
        // The header is rebound from the stored fields, so it reflects the latest setTotalCount
        // values.
        if(view instanceof RankHeaderView){
            ((RankHeaderView) view).bind(mTotalThisWeek, mIsThisWeek);
        }
    }

    public void setTotalCount(int count, boolean isTopItemsThisWeek){
        mTotalThisWeek = count;
        mIsThisWeek = isTopItemsThisWeek;
        // Refreshes every row so the header label picks up the new count and week flag.
        notifyDataSetChanged();
    }

    @Override
    protected void onBindItemViewWrapper(ViewWrapper viewWrapper, int position) {
        View view = viewWrapper.itemView;
        // Ellipsis rows fail this check and are left unbound.
        if(view instanceof RankItemView){
            // A row is marked as the current user when its rank entry's UserId equals MyFendevoID.
            RankDataWithUser item = getItem(position);
            ((RankItemView) view).bind(position, item.Rank, item.User, item.Rank.UserId == MyFendevoID, mImagePool);
        }
    }

    @Override
    public boolean onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
        // The click is reported as handled for every row, including header and ellipsis rows, but
        // only ranking rows open a card.
        if(viewHolder.itemView instanceof RankItemView) {
            // Subtracts one for the single header row that RankListView adds before reading the
            // item.
            RankDataWithUser item = getItem(position - 1);
            SRNav.ShowRankUserCard((SRActivity) mContext, item);
        }
        return true;
    }
}
