/*
 * Shows a profile's folders under three header rows, with an optional create-new-folder footer
 * that isFooter turns on or off. Entries live in the base adapter's mTotalList. Rows whose entry
 * is a FolderResult are bound to the folder layout, and the footer reuses that layout switched to
 * its create-new block. getFolderId and getFolder subtract the three header rows from the adapter
 * position. addOneFolder puts a folder at the front of the list. The constructor ignores its
 * Fragment argument.
 */
package com.fenvonia.app.fendevo.adapter.recyclerview;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.api.api.model.FolderResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.viewholder.DefaultViewHolder;
import com.fenvonia.app.fendevo.adapter.viewholder.FolderViewHolder;

import net.fendevo.library.util.StringUtil;

public class MultiProfileFolderQuestionRecyclerAdapter extends MultiQuestionRecyclerAdapter {

	/**
	 * False by default, so the footer stays hidden until isFooter(true). isFooter changes this
	 * value without notifying the adapter.
	 */
	boolean footerEnabled = false;

	public MultiProfileFolderQuestionRecyclerAdapter(Fragment f) {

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
		// Three header rows; getFolderId and getFolder subtract this count from the adapter
		// position.
		return 3;
	}

	@Override
	public int getFooterCount() {
		return 1;
	}

	public void isFooter(boolean result) {
		this.footerEnabled = result;
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
		// Each header row inflates the same layout, and onBindHeaderViewHolder leaves it unbound.
		final View header = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_question_header, parent, false);
		return new DefaultViewHolder(header);
	}

	@Override
	public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
		final View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bapuller_folder, parent, false);
		// folderListener comes from the base adapter and is captured when the footer holder is
		// created.
		return new FolderViewHolder(footerView, this.folderListener);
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
		// position indexes mTotalList directly. Out-of-range positions and entries that are not a
		// FolderResult leave the holder as it was last drawn.
		if (position < mTotalList.size() && mTotalList.get(position) instanceof FolderResult) {
			onConfigureViewHolder((FolderViewHolder) recyclerViewHolder, position);
		}
	}

	protected void onConfigureViewHolder(FolderViewHolder viewHolder, int position) {
		FolderResult fr = (FolderResult) this.mTotalList.get(position);

		viewHolder.getRelativeLayoutFolder().setVisibility(View.VISIBLE);
		viewHolder.getRelativeLayoutFolderCreateNew().setVisibility(View.GONE);

		// As in the folder list, "기본 폴더" gets the default-folder background and every other title
		// gets the selector.
		if ("기본 폴더".equals(fr.getTitle())) {
			viewHolder.getTextViewFolderTitle().setBackgroundResource(R.drawable.bg_bapuller_scrap_folder_default);
		} else {
			viewHolder.getTextViewFolderTitle().setBackgroundResource(R.drawable.selector_folder);
		}
		viewHolder.getRelativeLayoutFolder().setTag(fr);

		// A null or empty title keeps the recycled holder's previous text.
		if (!StringUtil.isNullorEmpty(fr.getTitle())) {
			viewHolder.getTextViewFolderTitle().setText(fr.getTitle());
		}

		// A count of 0 or less hides the item-count badge.
		if (fr.getItemCount() > 0) {
			viewHolder.getTextViewFolderItemCount().setText(String.valueOf(fr.getItemCount()));
			viewHolder.getTextViewFolderItemCount().setVisibility(View.VISIBLE);
		} else {
			viewHolder.getTextViewFolderItemCount().setVisibility(View.GONE);
		}
	}

	/*
	 * 새폴더
	 */
	private void bindCreateNewFolder(FolderViewHolder viewHolder, int position) {
		viewHolder.getRelativeLayoutFolder().setVisibility(View.GONE);
		viewHolder.getRelativeLayoutFolderCreateNew().setVisibility(View.VISIBLE);
	}

	public void addOneFolder(FolderResult folder) {
		// Nothing happens if either the list or the folder is null.
		if (this.mTotalList != null && folder != null) {
			// New folders go at the front of the list, and the first row after the header is reported as inserted.
			this.mTotalList.add(0, folder);
			notifyItemInserted(useHeader() ? getHeaderCount() : 0);
		}
	}

	@Override
	public int getFolderId(int position) throws Exception {
		if (useHeader()) {
			// Adapter position 3 maps to list index 0 (3 − 3). A header position gives a negative
			// index, and a non-folder entry fails the cast; both surface through the declared
			// Exception.
			return ((FolderResult) this.mTotalList.get(position - getHeaderCount())).getId();
		} else {
			return ((FolderResult) this.mTotalList.get(position)).getId();
		}
	}


	@Override
	public FolderResult getFolder(int position) throws Exception {
		if (useHeader()) {
			return (FolderResult) this.mTotalList.get(position - getHeaderCount());
		} else {
			return (FolderResult) this.mTotalList.get(position);
		}
	}

	/**
	 * Scans the list linearly, skips entries that are not folders, and returns the first folder
	 * with a matching id. It returns null when there is no match.
	 */
	public FolderResult getFolderById(int folderId) throws Exception {
		FolderResult folderResult = null;
		for (int i = 0; i < mTotalList.size(); ++i) {
			if (mTotalList.get(i) instanceof FolderResult) {
				if (folderId == ((FolderResult) mTotalList.get(i)).getId()) {
					folderResult = (FolderResult) mTotalList.get(i);
					break;
				}
			}
		}
		return folderResult;
	}
}
