/*
 * Lists bookmark folders, with an optional trailing cell for creating a new folder and no header.
 * Regular rows and the footer inflate the same folder layout into a FolderViewHolder. Binding
 * decides which of the two inner blocks is visible: a folder row shows the folder block, and the
 * footer shows the create-new block. The click listener is handed to each holder when it is
 * created, so it must be set before the list creates its rows.
 */
package com.fenvonia.app.fendevo.adapter.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.api.api.model.FolderResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.viewholder.FolderViewHolder;
import com.fenvonia.app.fendevo.listener.OnFolderViewItemClickListener;

import net.fendevo.library.adapter.HeaderSimpleRecyclerViewAdapter;
import net.fendevo.library.util.StringUtil;

public class MultiFolderRecyclerAdapter extends HeaderSimpleRecyclerViewAdapter<FolderResult, Void, Boolean> {

    /**
     * Captured by each FolderViewHolder at creation time; reassigning it later does not change
     * holders that already exist.
     */
    protected OnFolderViewItemClickListener mFolderItemClickListener;

    public void setOnFolderItemClickListener(OnFolderViewItemClickListener listener) {
        this.mFolderItemClickListener = listener;
    }

    public boolean useHeader() {
        return false;
    }

    public boolean useFooter() {
        // True only when the footer data is the Boolean.TRUE instance; null or false hides the
        // create-new cell.
        return mFooterData != null && mFooterData == Boolean.TRUE;
    }

    public int getHeaderCount() {
        return 0;
    }

    public int getFooterCount() {
        // Always 1; whether the footer is actually shown is decided by useFooter.
        return 1;
    }

    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup, int i) {
        return null;
    }

    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup viewGroup, int i) {
        // The footer reuses the folder item layout, and bindCreateNewFolder switches it to the
        // create-new block.
        final View footer = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_bapuller_folder, viewGroup, false);
        return new FolderViewHolder(footer, mFolderItemClickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateBasicViewHolder(ViewGroup viewGroup, int viewType) {
        final View item = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_bapuller_folder, viewGroup, false);
        return new FolderViewHolder(item, mFolderItemClickListener);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder headerViewHolder, int position) {
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder footerViewHolder, int position) {
        bindCreateNewFolder((FolderViewHolder) footerViewHolder, position);
    }

    @Override
    public void onBindBasicItemViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int position) {
        bindFolderItem((FolderViewHolder) recyclerViewHolder, position);
    }

    /**
     * 북마크폴더 목록
     */
    private void bindFolderItem(FolderViewHolder viewHolder, int position){
        // position is used as the mDataList index exactly as it is passed in.
        FolderResult folder = this.mDataList.get(position);

        // Both blocks are set on every bind, so a holder last used as the create-new cell is
        // switched back to the folder block.
        viewHolder.getRelativeLayoutFolder().setVisibility(View.VISIBLE);
        viewHolder.getRelativeLayoutFolderCreateNew().setVisibility(View.GONE);

        // The folder titled "기본 폴더" gets its own background; every other title gets the selector
        // drawable.
        if ("기본 폴더".equals(folder.getTitle())) {
            viewHolder.getTextViewFolderTitle().setBackgroundResource(R.drawable.bg_bapuller_scrap_folder_default);
        } else {
            viewHolder.getTextViewFolderTitle().setBackgroundResource(R.drawable.selector_folder);
        }
        // The bound FolderResult is kept as the folder layout's tag and is replaced on each bind.
        viewHolder.getRelativeLayoutFolder().setTag(folder);

        // A null or empty title leaves whatever text the recycled holder last showed.
        if (!StringUtil.isNullorEmpty(folder.getTitle())) {
            viewHolder.getTextViewFolderTitle().setText(folder.getTitle());
        }

        // A count of 0 or less hides the badge; a count of 5 shows "5".
        if(folder.getItemCount() > 0) {
            viewHolder.getTextViewFolderItemCount().setText(String.valueOf(folder.getItemCount()));
            viewHolder.getTextViewFolderItemCount().setVisibility(View.VISIBLE);
        } else {
            viewHolder.getTextViewFolderItemCount().setVisibility(View.GONE);
        }
    }

    /**
     * 새 폴더
     */
    private void bindCreateNewFolder(FolderViewHolder viewHolder, int position){
        // This is the reverse of bindFolderItem's toggle; position is not used.
        viewHolder.getRelativeLayoutFolder().setVisibility(View.GONE);
        viewHolder.getRelativeLayoutFolderCreateNew().setVisibility(View.VISIBLE);
    }

}
