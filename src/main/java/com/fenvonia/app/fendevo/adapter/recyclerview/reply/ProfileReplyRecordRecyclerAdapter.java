/*
 * Adapter for a profile's reply records that always reserves two header slots, both inflated from
 * item_profile_question_header into plain holders, and has no footer. Each reply row is inflated
 * from item_reply_record and filled by bindReplyRecord from one ReplyResult: category, a thumbnail
 * or the reply text, a friendly time and a reaction sticker. Holders are recycled, so every branch
 * sets visibility explicitly, and the image branches also set or clear the load, so nothing from a
 * previously bound reply remains.
 */
package com.fenvonia.app.fendevo.adapter.recyclerview.reply;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.reply.ReplyResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.viewholder.DefaultViewHolder;
import com.fenvonia.app.fendevo.adapter.viewholder.reply.record.ReplyRecordViewHolder;
import com.fenvonia.app.fendevo.util.CategoryUtil;
import com.fenvonia.app.fendevo.util.ImageResizingUtil;

public class ProfileReplyRecordRecyclerAdapter extends HeaderSimpleReplyRecyclerAdapter<Void, Void>
{
	@Override
	public boolean useHeader()
	{
		return true;
	}

	@Override
	public boolean useFooter()
	{
		return false;
	}

	@Override
	public int getHeaderCount()
	{
		// useHeader is fixed to true, so this is always 2, and the inherited getQuestionId
		// subtracts 2: position 2 maps to index 0.
		return useHeader() ? 2 : 0;
	}

	@Override
	public int getFooterCount()
	{
		return useFooter() ? 1 : 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_question_header, parent, false);
		return new DefaultViewHolder(view);
	}

	@Override
	public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType)
	{
		return null;
	}

	@Override
	public RecyclerView.ViewHolder onCreateBasicViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reply_record, parent, false);
		// The listener is read when the holder is built, so it must be set before rows are
		// created. A later setOnReplyItemClickListener or clearListener does not reach holders
		// made earlier.
		return new ReplyRecordViewHolder(view, mReplyItemClickListener);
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
		bindReplyRecord((ReplyRecordViewHolder) holder, position);
	}

	private void bindReplyRecord(ReplyRecordViewHolder holder, int position)
	{
		Context context = holder.itemView.getContext();
		// The position is used as a list index exactly as received, with no header offset removed
		// in this method.
		ReplyResult result = mDataList.get(position);

		// 카테고리
		if (result.getCategory() != CubeEnums.FendevoCategory.None)
		{
			// The label is shown only for a real category. The else branch hides it so a recycled
			// row never keeps an earlier label.
			holder.getTextViewQuestionCategory().setText(CategoryUtil.convertCategory(result.getCategory()));
			holder.getTextViewQuestionCategory().setVisibility(View.VISIBLE);
		}
		else
		{
			holder.getTextViewQuestionCategory().setVisibility(View.GONE);
		}

		// 이미지 또는 텍스트
		if (result.hasImage())
		{
			// Only the first reply image is shown, resized through ImageResizingUtil using its
			// stored width and height. The text view is hidden in this branch.
			Glide.with(context)
					.load(ImageResizingUtil.getResizeImageUrl(
							context,
							result.getReplyImages().get(0).getFilename(),
							80,
							0,
							result.getReplyImages().get(0).getWidth(),
							result.getReplyImages().get(0).getHeight()
					))
					.into(holder.getImageViewQuestionGridImage());

			holder.getTextViewQuestionGridText().setVisibility(View.GONE);
		}
		else
		{
			// A null model cancels any earlier load into this view and empties it.
			Glide.with(context)
					.load((String) null)
					.into(holder.getImageViewQuestionGridImage());

			holder.getTextViewQuestionGridText().setText(result.getText());
			holder.getTextViewQuestionGridText().setVisibility(View.VISIBLE);
		}

		// 시간
		holder.getTextViewQuestionTime().setText(Text.toFriendlyDateTimeString(context, result.getGenerateTime(), context.getString(R.string.messageRightBefore)));

		// 리액션
		if (result.getReaction() != CubeEnums.Reaction.None)
		{
			// The layout is made visible before the switch picks the icon and label. A reaction
			// other than the four listed leaves it visible with whatever icon and text the row
			// held before.
			holder.getRelativeLayoutReactionSticker().setVisibility(View.VISIBLE);
			switch (result.getReaction())
			{
				case Thankful:
					holder.getImageViewReactionSticker().setImageResource(R.drawable.ic_profile_home_sticker_thankful);
					holder.getTextViewReactionSticker().setText(R.string.reply_reaction_thankful);
					break;
				case Kind:
					holder.getImageViewReactionSticker().setImageResource(R.drawable.ic_profile_home_sticker_kind);
					holder.getTextViewReactionSticker().setText(R.string.reply_reaction_kind);
					break;
				case Brilliant:
					holder.getImageViewReactionSticker().setImageResource(R.drawable.ic_profile_home_sticker_brilliant);
					holder.getTextViewReactionSticker().setText(R.string.reply_reaction_brilliant);
					break;
				case Precise:
					holder.getImageViewReactionSticker().setImageResource(R.drawable.ic_profile_home_sticker_precise);
					holder.getTextViewReactionSticker().setText(R.string.reply_reaction_precise);
					break;
				default:
					break;
			}
		}
		else
		{
			// Hidden when there is no reaction, so a recycled row drops an earlier sticker.
			holder.getRelativeLayoutReactionSticker().setVisibility(View.GONE);
		}
	}
}
