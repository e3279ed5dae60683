/*
 * Builds a board home list: an optional title row bound from the header data, followed by one row
 * per board post. The base adapter decides which positions are header rows and which are post
 * rows, and calls the matching create and bind hooks below; this class only inflates layouts and
 * fills views. Each view holder gets its click listener when it is created, so both setters must
 * be called before rows are built, because later calls do not reach holders that already exist. No
 * footer is ever produced.
 */
package com.fenvonia.app.fendevo.adapter.recyclerview.board.home;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.v2.board.BoardPostResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.viewholder.board.home.BoardHomeViewHolder;
import com.fenvonia.app.fendevo.adapter.viewholder.home.HomeContainerViewHolder;
import com.fenvonia.app.fendevo.listener.OnBoardViewItemClickListener;
import com.fenvonia.app.fendevo.listener.home.OnHomeHeaderItemClickListener;
import com.fenvonia.app.fendevo.model.board.BoardDetailHeader2;
import com.fenvonia.app.fendevo.model.home.HomeContainerInfo;
import com.fenvonia.app.fendevo.util.ConvertUtil;

import net.fendevo.library.adapter.HeaderSimpleRecyclerViewAdapter;

public class BoardHomeRecyclerAdapter extends HeaderSimpleRecyclerViewAdapter<BoardDetailHeader2, HomeContainerInfo, BoardHomeViewHolder>{

    /**
     * Passed to every title holder at creation; it stays null in holders created before the setter
     * runs.
     */
    private OnHomeHeaderItemClickListener homeHeaderItemClickListener;
    protected OnBoardViewItemClickListener mBoardViewItemClickListener;

    public void setOnBoardViewItemClickListener(OnBoardViewItemClickListener listener){
        mBoardViewItemClickListener = listener;
    }

    public void setOnHomeHeaderItemClickListener(OnHomeHeaderItemClickListener lIstener) {
        homeHeaderItemClickListener = lIstener;
    }

    @Override
    public boolean useHeader() {
        // The title row exists only while header data has been supplied; with none, the list holds
        // post rows alone.
        return mHeaderData != null;
    }

    @Override
    public boolean useFooter() {
        return false;
    }

    @Override
    public int getHeaderCount() {
        return 1;
    }

    @Override
    public int getFooterCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_title, parent, false);
        return new HomeContainerViewHolder(view, homeHeaderItemClickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        // Returns null; footers are switched off in useFooter and getFooterCount, so no footer
        // view type is expected here.
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateBasicViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_board_feature2, parent, false);
        return new BoardHomeViewHolder(view, mBoardViewItemClickListener);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHomeContainerHeader((HomeContainerViewHolder) holder, position);
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindBasicItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBoardItem((BoardHomeViewHolder) holder, position);
    }

    private void bindHomeContainerHeader(final HomeContainerViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();
        // Reads mHeaderData directly, so this relies on the title row existing only while header
        // data is set, as useHeader ensures.
        final HomeContainerInfo header = mHeaderData;

        // The chevron setup is wrapped so a failure leaves the detail text without its icon and
        // the bind still completes. setBounds is required because setCompoundDrawables draws with
        // the drawable's own bounds, unlike the intrinsic-bounds variant.
        try {
            final Drawable drawable = context.getResources().getDrawable(R.drawable.home_ic_chevron_pink);
            drawable.setBounds(0, 0, ConvertUtil.convertDpToPixel(6.0F), ConvertUtil.convertDpToPixel(10.0F));
            holder.getHomeContainerDetail().setCompoundDrawables(null, null, drawable, null);
        } catch (Exception e) {
        }

        holder.getHomeContainerTitle().setText(header.getTitle());
        holder.getHomeContainerDetail().setText(header.getDetail());
        holder.getHomeContainerDetail().setTextColor(context.getResources().getColor(R.color.fendevo_color_ff6888));
    }

    private void bindBoardItem(BoardHomeViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();
        final BoardDetailHeader2 item = mDataList.get(position);
        final BoardPostResult board = item.getBoardPostResult();
        holder.getHomeBoardTitle().setText(board.getTitle());

        try {
            // The font is loaded from assets on every bind; if loading fails the error is logged
            // and the title keeps its current typeface.
            Typeface lightFromAsset = Typeface.createFromAsset(context.getAssets(), "fonts/nanumbarunpenb.ttf");
            holder.getHomeBoardTitle().setTypeface(lightFromAsset);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A zero count shows a fixed label instead of the number. Example: 12 comments gives "
        // 12", so the text reads "댓글 12" with " 12" as the highlighted part. The leading space
        // separates it from the word before it.
        final String commentCount;
        if (board.getCommentCount() == 0) {
            commentCount = " 없음";
        } else {
            commentCount = " " + String.valueOf(board.getCommentCount());
        }

        // Both colour arguments are the same grey.
        holder.getHomeBoardCommentCount().setText(Text.makeHighlightSpannable("댓글" + commentCount, commentCount, context.getResources().getColor(R.color.fendevo_color_666666), context.getResources().getColor(R.color.fendevo_color_666666), true));

        // The container is cleared before any like images are added, so a recycled holder drops
        // the previous post's images; a null or empty list leaves it empty.
        holder.getHomeBoardLikeImages().removeAllViews();

        if (item.getLikeResultList() != null && !item.getLikeResultList().isEmpty()) {
            holder.addLikeView(item.getLikeResultList());
        }
    }
}
