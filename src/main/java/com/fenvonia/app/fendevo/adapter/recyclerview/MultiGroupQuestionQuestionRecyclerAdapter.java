/*
 * Extends the question list adapter with a group header at position 0 and no footer. The header is
 * built from a GroupResult that updateHeaderData stores before it rebinds item 0; until that call
 * the header binds with nothing filled in. The write-notice control is shown only for the Manager
 * membership. A non-blank notice is shown with a bold label prefix, and the text's line layout
 * decides whether a view-more control appears. clearListener drops the header listener together
 * with the base listeners.
 */
package com.fenvonia.app.fendevo.adapter.recyclerview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.GroupResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.viewholder.DefaultViewHolder;
import com.fenvonia.app.fendevo.adapter.viewholder.GroupHeaderViewHolder;
import com.fenvonia.app.fendevo.listener.OnGroupHeaderViewItemClickListener;

public class MultiGroupQuestionQuestionRecyclerAdapter extends MultiQuestionRecyclerAdapter {

	/**
	 * Handed to the GroupHeaderViewHolder at creation, so it must be set before the header is
	 * created.
	 */
	private OnGroupHeaderViewItemClickListener groupHeaderClickListener;

	/**
	 * Null until updateHeaderData is called; bindGroupHeader skips all work while it is null.
	 */
	private GroupResult groupResult;

	@Override
	public boolean useHeader() {
		return true;
	}

	@Override
	public boolean useFooter() {
		return false;
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
		final View header = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_group_question, parent, false);
		return new GroupHeaderViewHolder(header, groupHeaderClickListener);
	}

	@Override
	public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
		// useFooter returns false here, and bindDefaultFooter does nothing with this holder.
		final View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bapuller_talk_footer_view, parent, false);
		return new DefaultViewHolder(footerView);
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder headerViewHolder, int position) {
		bindGroupHeader((GroupHeaderViewHolder) headerViewHolder, position);
	}

	@Override
	public void onBindFooterViewHolder(RecyclerView.ViewHolder footerViewHolder, int position) {
		bindDefaultFooter((DefaultViewHolder) footerViewHolder, position);
	}

	private void bindDefaultFooter(DefaultViewHolder footerViewHolder, int position) {
	}

	private void bindGroupHeader(GroupHeaderViewHolder headerViewHolder, int position) {
		final Context ctx = headerViewHolder.itemView.getContext();
		Log.d("DEVLOG", "onConfigureViewHolder group header");
		if (groupResult != null) {
			// Only the Manager membership sees the write-notice control; every other membership
			// hides it.
			if (groupResult.membership == CubeEnums.GroupMembership.Manager) {
				headerViewHolder.getTextViewHeaderWriteNotice().setVisibility(View.VISIBLE);
			} else {
				headerViewHolder.getTextViewHeaderWriteNotice().setVisibility(View.GONE);
			}

			// A blank notice hides the whole notice container, including the view-more frame
			// inside it.
			if (Text.isBlank(groupResult.notice)) {
				headerViewHolder.getRelativeLayoutHeaderNoticeContainer().setVisibility(View.GONE);
			} else {
				// 메시지 뷰
				headerViewHolder.getRelativeLayoutHeaderNoticeContainer().setVisibility(View.VISIBLE);
				// The label string plus ": " is prepended to the notice and made bold by
				// buildBoldNotice.
				headerViewHolder.getTextViewHeaderNotice().setText(buildBoldNotice(ctx.getString(R.string.group_label_notice) + ": ", groupResult.notice));

				// TextView.getLayout() is null before the view has been laid out, so on a first
				// bind the view-more handling is skipped.
				Layout layout = headerViewHolder.getTextViewHeaderNotice().getLayout();
				if (layout != null) {
					int lines = layout.getLineCount();
					if (lines > 0) {
						// A non-zero ellipsis count on the last line means the text was cut, so
						// view-more is shown with the expand label. Text longer than 3 lines is
						// clamped to 3 lines with an end ellipsis, and this branch leaves the
						// frame's visibility unchanged. Text of 3 lines or fewer hides the frame.
						int end = layout.getEllipsisCount(lines - 1);
						if (end > 0) {
							headerViewHolder.getFrameLayoutHeaderNoticeViewMore().setVisibility(View.VISIBLE);
							headerViewHolder.getTextViewHeaderNoticeViewMore().setText(R.string.group_button_noticeViewMoreExpand);
						} else if (lines > 3) {
							headerViewHolder.getTextViewHeaderNotice().setMaxLines(3);
							headerViewHolder.getTextViewHeaderNotice().setEllipsize(TextUtils.TruncateAt.END);
							headerViewHolder.getTextViewHeaderNoticeViewMore().setSelected(false);
						} else {
							headerViewHolder.getFrameLayoutHeaderNoticeViewMore().setVisibility(View.GONE);
						}
					}
				}
			}
		}

	}

	public void setOnGroupHeaderItemClickListener(OnGroupHeaderViewItemClickListener listener) {
		this.groupHeaderClickListener = listener;
	}

	/**
	 * 리스너를 초기화한다.
	 */
	@Override
	public void clearListener() {
		// Base listeners are cleared first, and then the header listener is cleared.
		super.clearListener();
		this.groupHeaderClickListener = null;
	}

	public void updateHeaderData(GroupResult groupResult){
		// A null argument is ignored and the previous header data is kept. Item 0 is the header,
		// so only that row is rebound.
		if(groupResult != null) {
			this.groupResult = groupResult;
			notifyItemChanged(0);
		}
	}

	private Spanned buildBoldNotice(String boldString, String notice) {
		final Spannable spannableString = new SpannableString(boldString + notice);
		int left = 0;
		// The end index is exclusive and is one less than the prefix length, so the prefix's last
		// character is not bold. For "Notice: " (length 8), characters 0–6, "Notice:", are bold
		// and the trailing space is not. The caller always adds ": ", so right is never negative.
		int right = boldString.length() - 1;
		spannableString.setSpan(new StyleSpan(Typeface.BOLD), left, right, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}
}
