/*
 * Builds a profile's question grid: two fixed header rows followed by one cell per question. The
 * header rows inflate a static layout and bind nothing, so they show only that layout's own
 * content. Each question cell shows a category label and the chapter title. It then shows either
 * the first image or the text preview, followed by the reply count and a relative time. No footer
 * rows are produced.
 */
package com.fenvonia.app.fendevo.adapter.recyclerview.question.record;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.recyclerview.question.HeaderSimpleQuestionRecyclerAdapter;
import com.fenvonia.app.fendevo.adapter.viewholder.DefaultViewHolder;
import com.fenvonia.app.fendevo.adapter.viewholder.question.record.QuestionRecordViewHolder;
import com.fenvonia.app.fendevo.util.CategoryUtil;
import com.fenvonia.app.fendevo.util.ImageResizingUtil;

public class ProfileQuestionRecordRecyclerAdapter extends HeaderSimpleQuestionRecyclerAdapter<Void, Void> {
	@Override
	public boolean useHeader() { return true; }
	@Override
	public boolean useFooter() { return false; }

	/**
	 * Two header rows come before the questions, both built from the same layout. If useHeader
	 * returned false, the count would drop to 0.
	 */
	@Override
	public int getHeaderCount() { return useHeader() ? 2 : 0; }
	@Override
	public int getFooterCount() { return useFooter() ? 1 : 0; }

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_question_header, parent, false);
		return new DefaultViewHolder(view);
	}
	/**
	 * Returns no holder, since useFooter is false and getFooterCount therefore reports 0 footer
	 * rows.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
		return null;
	}
	@Override
	public RecyclerView.ViewHolder onCreateBasicViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_grid, parent, false);
		return new QuestionRecordViewHolder(view, mQuestionItemClickListener);
	}

	/**
	 * Nothing is bound, so each header row keeps the content its layout inflates with.
	 */
	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

	}
	@Override
	public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

	}
	@Override
	public void onBindBasicItemViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindQuestionRecordItem((QuestionRecordViewHolder) holder, position);
	}

	private void bindQuestionRecordItem(QuestionRecordViewHolder holder, int position) {
		Context context = holder.itemView.getContext();
		com.fenvonia.api.api.model.v2.question.QuestionResult data = mDataList.get(position);

		// A category of None hides the label instead of showing an empty one. The other branch
		// sets the label visible again for reused cells.
		if (data.getCategory() != CubeEnums.FendevoCategory.None) {
			holder.getTextViewQuestionCategory().setText(CategoryUtil.convertCategory(data.getCategory()));
			holder.getTextViewQuestionCategory().setVisibility(View.VISIBLE);
		} else {
			holder.getTextViewQuestionCategory().setVisibility(View.GONE);
		}

		// Without a chapter the topic is reset to an empty string, so a reused cell never keeps
		// another question's title.
		if (data.getChapter() != null)
			holder.getTextViewQuestionTopic().setText(data.getChapter().getTitle());
		else
			holder.getTextViewQuestionTopic().setText("");

		// The image and the text preview are mutually exclusive. The image is cleared in the
		// text branch, so a recycled cell does not keep the previous image behind the text.
		if (data.hasImage()) {
			Glide.with(context).load(ImageResizingUtil.getResizeImageUrl(context, data.getQuestionImages().get(0).getFilename(), 80, 0, data.getQuestionImages().get(0).getWidth(), data.getQuestionImages().get(0).getHeight())).into(holder.getImageViewQuestionGridImage());
			holder.getTextViewQuestionGridText().setVisibility(View.GONE);
		} else {
			Glide.with(context).load((String) null).into(holder.getImageViewQuestionGridImage());
			holder.getTextViewQuestionGridText().setText(data.getText());
			holder.getTextViewQuestionGridText().setVisibility(View.VISIBLE);
		}

		// A positive count is formatted into the replyCount string, so a count of 3 is passed as
		// the format argument. Zero leaves the field blank, which also clears a count left in a
		// reused cell.
		if (data.getReplyCount() > 0) {
			holder.getTextViewReplyCount().setText(String.format(context.getResources().getString(R.string.replyCount), data.getReplyCount()));
		} else {
			holder.getTextViewReplyCount().setText("");
		}

		// The relative time is built from the question's creation time, with the
		// messageRightBefore string passed as the third argument.
		holder.getTextViewQuestionTime().setText(Text.toFriendlyDateTimeString(context, data.getGenerateTime(), context.getString(R.string.messageRightBefore)));
	}
}
