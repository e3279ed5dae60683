/*
 * Builds a question record grid with an optional statistics header. When header data is set, the
 * first row shows the total question count and one view for each top category and top topic. The
 * remaining rows are question cells that show the category, chapter title, image or text preview,
 * reply count and relative time. Both the header data and the question list are read from the
 * inherited fields at bind time, so a change appears the next time a row is bound. No footer rows
 * are produced.
 */
package com.fenvonia.app.fendevo.adapter.recyclerview.question.record;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.BapullerQuestionResult;
import com.fenvonia.api.api.model.CubeCategoryCountResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeTopicCountResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.recyclerview.question.HeaderSimpleQuestionRecyclerAdapter;
import com.fenvonia.app.fendevo.adapter.viewholder.question.record.QuestionRecordHeaderViewHolder;
import com.fenvonia.app.fendevo.adapter.viewholder.question.record.QuestionRecordViewHolder;
import com.fenvonia.app.fendevo.util.CategoryUtil;
import com.fenvonia.app.fendevo.util.ImageResizingUtil;

public class QuestionRecordRecyclerAdapter extends HeaderSimpleQuestionRecyclerAdapter<BapullerQuestionResult, Void> {
	@Override
	public boolean useHeader() { return (mHeaderData != null); }
	@Override
	public boolean useFooter() { return false; }

	@Override
	public int getHeaderCount() { return 1; }

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_record_stat, parent, false);
		return new QuestionRecordHeaderViewHolder(view);
	}
	@Override
	public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
		// Returns no holder, since useFooter is false.
		return null;
	}
	@Override
	public RecyclerView.ViewHolder onCreateBasicViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_grid, parent, false);
		return new QuestionRecordViewHolder(view, mQuestionItemClickListener);
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindQuestionRecordHeader((QuestionRecordHeaderViewHolder) holder, position);
	}

	@Override
	public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

	}

	@Override
	public void onBindBasicItemViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindQuestionRecordItem((QuestionRecordViewHolder) holder, position);
	}

	private void bindQuestionRecordHeader(QuestionRecordHeaderViewHolder holder, int position) {
		BapullerQuestionResult data = mHeaderData;

		// A negative total is clamped to 0 before formatting, so a total of -1 reads as 0;
		// non-negative totals go straight to the kilo-mark formatter.
		holder.getTextViewProfileQuestionCount().setText(Text.toBase1000WithKiloMark(Math.max(data.getTotal(), 0)));

		// Both containers are emptied first. Otherwise rebinding the header would append a second
		// set of category and topic views after the ones already there.
		holder.getLinearLayoutQuestionCategoryContainer().removeAllViewsInLayout();
		holder.getLinearLayoutQuestionTopicContainer().removeAllViewsInLayout();

		// Each top category becomes one view, added in list order. When there are none, the loop
		// is skipped and the container stays empty after the clear above.
		if (data.hasTopCategories()) {
			for (CubeCategoryCountResult item : data.getTopCategories()) {
				holder.addCategoryView(item);
			}
		}

		// Top topics are added the same way, one view per entry in list order.
		if (data.hasTopTopics()) {
			for (CubeTopicCountResult item : data.getTopTopics()) {
				holder.addTopicView(item);
			}
		}
	}

	private void bindQuestionRecordItem(QuestionRecordViewHolder holder, int position) {
		Context context = holder.itemView.getContext();
		com.fenvonia.api.api.model.v2.question.QuestionResult data = mDataList.get(position);

		// A category of None hides the label instead of showing it empty. The other branch sets it
		// visible again for reused cells.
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

		// The text preview is hidden when an image exists. The image view is cleared when
		// there is none, so a reused cell does not show the previous image.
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
