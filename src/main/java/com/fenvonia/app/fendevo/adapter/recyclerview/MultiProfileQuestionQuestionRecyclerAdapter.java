/*
 * Shows a profile's questions as grid cells under two header rows, with no footer. Both question
 * view types get a ProfileQuestionViewHolder. Only TYPE_QUESTION_2 rows are filled from the
 * QuestionResult at that mTotalList position, with category, chapter title, first image or text,
 * reply count and relative time. getQuestionId maps an adapter position back to a list entry by
 * subtracting the two header rows.
 */
package com.fenvonia.app.fendevo.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.viewholder.DefaultViewHolder;
import com.fenvonia.app.fendevo.adapter.viewholder.ProfileQuestionViewHolder;
import com.fenvonia.app.fendevo.util.ConvertUtil;

public class MultiProfileQuestionQuestionRecyclerAdapter extends MultiQuestionRecyclerAdapter {

	public MultiProfileQuestionQuestionRecyclerAdapter() {
	}

	@Override
	public boolean useHeader() {
		return true;
	}

	@Override
	public boolean useFooter() {
		return false;
	}

	@Override
	public int getHeaderCount() {
		// Two header rows, each using the same layout and left unbound.
		return 2;
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
		final View header = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_question_header, parent, false);
		return new DefaultViewHolder(header);
	}

	@Override
	public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
		final View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bapuller_talk_footer_view, parent, false);
		// useFooter returns false, so this plain footer holder is kept only to satisfy the base
		// adapter's contract.
		return new DefaultViewHolder(footerView);
	}

	@Override
	public RecyclerView.ViewHolder onCreateBasicViewHolder(ViewGroup parent, int viewType) {
		// TYPE_QUESTION and TYPE_QUESTION_2 both get the grid cell, but only TYPE_QUESTION_2 is
		// bound with question data.
		if (viewType == TYPE_QUESTION || viewType == TYPE_QUESTION_2) {
			final View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_grid, parent, false);
			// mQuestionItemClickListener comes from the base adapter and is captured when the
			// holder is created.
			return new ProfileQuestionViewHolder(item, mQuestionItemClickListener);
		}
		// Any view type other than the two question types gets a null holder.
		return null;
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder headerViewHolder, int position) {
	}

	@Override
	public void onBindFooterViewHolder(RecyclerView.ViewHolder footerViewHolder, int position) {
		// Footer binding is left entirely to the base adapter.
		super.onBindFooterViewHolder(footerViewHolder, position);
	}

	@Override
	public void onBindBasicItemViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int position) {
		// Holders of TYPE_QUESTION, or positions beyond the list, keep whatever was drawn before.
		if (recyclerViewHolder.getItemViewType() == TYPE_QUESTION_2 && position < mTotalList.size()) {
			bindQuestionItem((ProfileQuestionViewHolder) recyclerViewHolder, position);
		}
	}

	private void bindQuestionItem(ProfileQuestionViewHolder itemViewHolder, int position) {
		final Context ctx = itemViewHolder.itemView.getContext();
		// The entry must be a QuestionResult; any other type fails this cast.
		final QuestionResult question = ((QuestionResult) mTotalList.get(position));
		if (question.getCategory() != CubeEnums.FendevoCategory.None) {
			// Looks up a string resource whose name equals the enum constant's name, so every
			// category other than None needs a string resource with exactly that name.
			int nameCategory = ctx.getResources().getIdentifier(question.getCategory().name(), "string", ctx.getPackageName());
			itemViewHolder.getTextViewQuestionCategory().setText(nameCategory);
			itemViewHolder.getTextViewQuestionCategory().setVisibility(View.VISIBLE);
		} else {
			itemViewHolder.getTextViewQuestionCategory().setVisibility(View.GONE);
		}

		// A null chapter clears the topic, so a recycled cell does not keep the previous
		// question's chapter.
		if (question.getChapter() != null) {
			itemViewHolder.getTextViewQuestionTopic().setText(question.getChapter().getTitle());
		} else {
			itemViewHolder.getTextViewQuestionTopic().setText("");
		}

		if (question.hasImage()) {
			// Only the first image is loaded, and Glide scales it to an 80dp square converted to
			// pixels.
			int imageWidth = ConvertUtil.convertDpToPixel(80);
			int imageHeight = ConvertUtil.convertDpToPixel(80);
			Glide.with(ctx)
					.load(question.getQuestionImages().get(0).getFilename())
					.override(imageWidth, imageHeight)
					.into(itemViewHolder.getImageViewQuestionGridImage());
			itemViewHolder.getTextViewQuestionGridText().setVisibility(View.GONE);
		} else {
			// set text
			Glide.clear(itemViewHolder.getImageViewQuestionGridImage());
			itemViewHolder.getTextViewQuestionGridText().setText(question.getText());
			itemViewHolder.getTextViewQuestionGridText().setVisibility(View.VISIBLE);
		}

		// The replyCount format string receives the count; a count of zero clears the label.
		if (question.getReplyCount() > 0) {
			itemViewHolder.getTextViewReplyCount().setText(String.format(ctx.getResources().getString(R.string.replyCount), question.getReplyCount()));
		} else {
			itemViewHolder.getTextViewReplyCount().setText("");
		}
		// The messageRightBefore string is passed to the date helper along with the question's
		// time.
		itemViewHolder.getTextViewQuestionTime().setText(Text.toFriendlyDateTimeString(ctx, question.getGenerateTime(), ctx.getString(R.string.messageRightBefore)));

	}

	@Override
	public int getQuestionId(int position) throws Exception {
		// With two header rows, adapter position 2 maps to list index 0.
		if (useHeader()) {
			return ((QuestionResult) mTotalList.get(position - getHeaderCount())).getId();
		} else {
			return ((QuestionResult) mTotalList.get(position)).getId();
		}
	}

}
