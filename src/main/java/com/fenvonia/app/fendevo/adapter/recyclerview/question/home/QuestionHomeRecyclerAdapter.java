/*
 * Feeds a home-screen list: an optional title header followed by question rows. The header row
 * appears only when header data is set. It shows that data's title and detail with a small chevron
 * icon, and it is wired to the home header listener. Each question row shows the first question
 * image, the author's icon, name and badge, the chapter title, the question text and a relative
 * time, and is built with the question item listener. Both listeners are handed to holders when
 * the holders are created, so set them before the list first lays out rows.
 */
package com.fenvonia.app.fendevo.adapter.recyclerview.question.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.fenvonia.api.api.Text;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.recyclerview.question.HeaderSimpleQuestionRecyclerAdapter;
import com.fenvonia.app.fendevo.adapter.viewholder.home.HomeContainerViewHolder;
import com.fenvonia.app.fendevo.adapter.viewholder.question.home.QuestionHomeViewHolder;
import com.fenvonia.app.fendevo.listener.OnQuestionItemClickListener;
import com.fenvonia.app.fendevo.listener.home.OnHomeHeaderItemClickListener;
import com.fenvonia.app.fendevo.model.home.HomeContainerInfo;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.ImageResizingUtil;
import com.fenvonia.app.fendevo.util.UserUtil;

import net.fendevo.library.util.StringUtil;

public class QuestionHomeRecyclerAdapter extends HeaderSimpleQuestionRecyclerAdapter<HomeContainerInfo, QuestionHomeViewHolder> {
	/**
	 * This is the listener passed to every item holder built in onCreateBasicViewHolder, and each
	 * holder receives whatever value is set at the moment it is created.
	 */
	protected OnQuestionItemClickListener mQuestionItemClickListener;
	private OnHomeHeaderItemClickListener homeHeaderItemClickListener;

	@Override
	public void setOnQuestionItemClickListener(OnQuestionItemClickListener listener)
	{
		this.mQuestionItemClickListener = listener;
	}
	public void setOnHomeHeaderItemClickListener(OnHomeHeaderItemClickListener lIstener)
	{
		this.homeHeaderItemClickListener = lIstener;
	}

	@Override
	public boolean useHeader()
	{
		// The header row is used only once header data exists, while getHeaderCount stays 1 either
		// way.
		if (mHeaderData != null)
			return true;

		return false;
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
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_title, parent, false);
		return new HomeContainerViewHolder(view, homeHeaderItemClickListener);
	}

	@Override
	public RecyclerView.ViewHolder onCreateBasicViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_question2, parent, false);
		return new QuestionHomeViewHolder(view, mQuestionItemClickListener);
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		bindHomeContainerHeader((HomeContainerViewHolder) holder, position);
	}

	@Override
	public void onBindBasicItemViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		bindQuestionHomeItem((QuestionHomeViewHolder) holder, position);
	}

	private void bindHomeContainerHeader(HomeContainerViewHolder holder, int position)
	{
		Context context = holder.itemView.getContext();

		HomeContainerInfo data = mHeaderData;

		// If loading or sizing the icon throws, the exception is dropped and the title and detail
		// below are still bound.
		try {
			Drawable detailIcon = context.getResources().getDrawable(R.drawable.home_ic_chevron_blue);
			// setCompoundDrawables draws with the drawable's own bounds, so the chevron is given 6
			// by 10 dp here; with no bounds set it would have zero size.
			detailIcon.setBounds(0, 0, ConvertUtil.convertDpToPixel(6.0f), ConvertUtil.convertDpToPixel(10.0f));
			holder.getHomeContainerDetail().setCompoundDrawables(null, null, detailIcon, null);
		} catch (Exception ex) {

		}

		holder.getHomeContainerTitle().setText(data.getTitle());

		holder.getHomeContainerDetail().setText(data.getDetail());
		holder.getHomeContainerDetail().setTextColor( context.getResources().getColor( R.color.MainDefault_32a0e8));
	}

	private void bindQuestionHomeItem(com.fenvonia.app.fendevo.adapter.viewholder.question.home.QuestionHomeViewHolder holder, int position)
	{
		Context context = holder.itemView.getContext();
		com.fenvonia.api.api.model.v2.question.QuestionResult data = mDataList.get(position);

		if (data.hasImage())
		{
			Glide.with(context)
				.load(ImageResizingUtil.getResizeImageUrl(context, data.getQuestionImages().get(0).getFilename(), 80, 0, data.getQuestionImages().get(0).getWidth(), data.getQuestionImages().get(0).getHeight()))
				.centerCrop().into(holder.getHomeQuestionImage());
		}
		else
		{
			// Clearing cancels any pending load and removes an image that a recycled holder still
			// shows from an earlier question.
			Glide.clear(holder.getHomeQuestionImage());
		}

		if (data.getUser() != null)
		{
			UserUtil.setUserIconView(context, holder.getHomeQuestionProfile(), ImageResizingUtil.getResizeImageUrl(context, data.getUser().getFaceImage(), 20));
			holder.getHomeQuestionNickname().setText(data.getUser().getDisplayName());

			// The visibility follows the helper's boolean result for this reply count, so a reused
			// row hides a badge left over from another user.
			if (UserUtil.setBapullerBadge(holder.getHomeQuestionBapullerBadge(), data.getUser().getReplyCount()))
				holder.getHomeQuestionBapullerBadge().setVisibility(View.VISIBLE);
			else
				holder.getHomeQuestionBapullerBadge().setVisibility(View.GONE);
		}

		// The label is shown only when a chapter exists and its title is non-empty. It is hidden
		// otherwise, so a recycled row shows neither an empty label nor a stale one.
		if (data.getChapter() != null && !StringUtil.isNullorEmpty(data.getChapter().getTitle()))
		{
			holder.getHomeQuestionChapter().setText(data.getChapter().getTitle());
			holder.getHomeQuestionChapter().setVisibility(View.VISIBLE);
		}
		else
		{
			holder.getHomeQuestionChapter().setVisibility(View.GONE);
		}

		holder.getHomeQuestionText().setText(data.getText());

		// The relative time is built from the question's creation time, with the
		// messageRightBefore string passed as the third argument.
		holder.getHomeQuestionTime().setText(Text.toFriendlyDateTimeString(context, data.getGenerateTime(), context.getString(R.string.messageRightBefore)) );
	}
}
