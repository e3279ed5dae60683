/*
 * Adapter for a list of ReplyResult rows on the library's header-aware recycler adapter, with an
 * optional header of type H and no footer. The header slot exists only while mHeaderData is set.
 * Basic rows inflate item_reply_2 into a ReplyViewHolder, and their bind step leaves the views as
 * inflated. The click listener sits in a protected field for subclasses to use. getQuestionId maps
 * an adapter position back to a list index by first removing the header slots.
 */
package com.fenvonia.app.fendevo.adapter.recyclerview.reply;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.api.api.model.v2.reply.ReplyResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.viewholder.reply.ReplyViewHolder;
import com.fenvonia.app.fendevo.listener.reply.OnReplyItemClickListener;

import net.fendevo.library.adapter.HeaderSimpleRecyclerViewAdapter;

public class HeaderSimpleReplyRecyclerAdapter<H, F> extends HeaderSimpleRecyclerViewAdapter<ReplyResult, H, F>
{
	protected OnReplyItemClickListener mReplyItemClickListener;

	public void clearListener()
	{
		mReplyItemClickListener = null;
	}

	public void setOnReplyItemClickListener(OnReplyItemClickListener listener)
	{
		mReplyItemClickListener = listener;
	}

	@Override
	public boolean useHeader()
	{
		return mHeaderData != null;
	}

	@Override
	public boolean useFooter()
	{
		return false;
	}

	@Override
	public int getHeaderCount()
	{
		return 1;
	}

	@Override
	public int getFooterCount()
	{
		return 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType)
	{
		return null;
	}

	@Override
	public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType)
	{
		return null;
	}

	@Override
	public RecyclerView.ViewHolder onCreateBasicViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reply_2, parent, false);
		return new ReplyViewHolder(view);
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position)
	{

	}

	@Override
	public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position)
	{

	}

	@Override
	public void onBindBasicItemViewHolder(RecyclerView.ViewHolder holder, int position)
	{

	}

	public int getQuestionId(int position) throws Exception
	{
		// With a header, the adapter position is shifted by getHeaderCount: here, position 3 reads
		// mDataList index 2.
		return useHeader() ? mDataList.get(position - getHeaderCount()).getQuestionId() : mDataList.get(position).getQuestionId();
	}
}
