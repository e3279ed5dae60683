/*
 * Drives the header of a group list: a toggle filter for unsolved questions, a write-notice
 * action, and notice text that expands and collapses. The filter state and the expand state live
 * only in the views' selected flags. The holder keeps no fields for them and does not reset them,
 * so a recycled header keeps its last state unless the binding code sets it. Filter clicks and
 * write clicks reach the listener. Expanding and collapsing stay inside the holder and change only
 * the notice text and its toggle label.
 */
package com.fenvonia.app.fendevo.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.listener.OnGroupHeaderViewItemClickListener;

import unnamed.GroupHeaderUnsolvedQuestionClickListener;
import unnamed.GroupHeaderNoticeWriteClickListener;
import unnamed.GroupHeaderNoticeToggleClickListener;
import unnamed.GroupHeaderViewMoreClickListener;

public class GroupHeaderViewHolder extends RecyclerView.ViewHolder {
    private RelativeLayout relativeLayoutHeaderNoticeContainer;
    private TextView textViewHeaderFilterUnsolvedQuestion;
    private TextView textViewHeaderWriteNotice;
    private TextView textViewHeaderNotice;
    private FrameLayout frameLayoutHeaderNoticeViewMore;
    private TextView textViewHeaderNoticeViewMore;

    /**
     * The listener is handed to the filter wrapper and the write wrapper only. The two expand
     * wrappers get just the holder, because that behaviour needs no callback.
     */
    public GroupHeaderViewHolder(View itemView, OnGroupHeaderViewItemClickListener listener) {
        super(itemView);
        relativeLayoutHeaderNoticeContainer = (RelativeLayout) itemView.findViewById(R.id.relativeLayoutHeaderNoticeContainer);
        textViewHeaderFilterUnsolvedQuestion = (TextView) itemView.findViewById(R.id.textViewHeaderFilterUnsolvedQuestion);
        textViewHeaderWriteNotice = (TextView) itemView.findViewById(R.id.textViewHeaderWriteNotice);
        textViewHeaderNotice = (TextView) itemView.findViewById(R.id.textViewHeaderNotice);
        frameLayoutHeaderNoticeViewMore = (FrameLayout) itemView.findViewById(R.id.frameLayoutHeaderNoticeViewMore);
        textViewHeaderNoticeViewMore = (TextView) itemView.findViewById(R.id.textViewHeaderNoticeViewMore);

        textViewHeaderFilterUnsolvedQuestion.setOnClickListener(GroupHeaderUnsolvedQuestionClickListener.create(this, listener));
        textViewHeaderWriteNotice.setOnClickListener(GroupHeaderNoticeWriteClickListener.create(listener));
        frameLayoutHeaderNoticeViewMore.setOnClickListener(GroupHeaderNoticeToggleClickListener.create(this));
        textViewHeaderNoticeViewMore.setOnClickListener(GroupHeaderViewMoreClickListener.create(this));
    }

    /**
     * Flips the filter's selected flag and reports the new value. Starting unselected, the first
     * tap sends true and the next sends false. The flag flips even when there is no listener.
     */
    public void onUnsolvedQuestionClick(OnGroupHeaderViewItemClickListener listener, View v) {
        if (textViewHeaderFilterUnsolvedQuestion.isSelected()) {
            textViewHeaderFilterUnsolvedQuestion.setSelected(false);
            if (listener != null) listener.onUnsolvedQuestion(false);
        } else {
            textViewHeaderFilterUnsolvedQuestion.setSelected(true);
            if (listener != null) listener.onUnsolvedQuestion(true);
        }
    }
    /**
     * This handler is static because it needs only the listener and reads no view state.
     */
    public static void onNoticeWriteClick(OnGroupHeaderViewItemClickListener listener, View v) {
        if (listener != null) listener.onNoticeWriteItemClick();
    }
    /**
     * Selected means expanded. Starting unselected, a first call sets the flag, shows the collapse
     * label and lifts the line limit with no ellipsis. A second call restores a three-line limit
     * cut with an ending ellipsis and shows the expand label.
     */
    public void toggleNoticeViewMore(View v) {
        textViewHeaderNoticeViewMore.setSelected(!textViewHeaderNoticeViewMore.isSelected());
        if (textViewHeaderNoticeViewMore.isSelected()) {
            textViewHeaderNoticeViewMore.setText(R.string.group_button_noticeViewMoreCollapse);
            textViewHeaderNotice.setMaxLines(Integer.MAX_VALUE);
            textViewHeaderNotice.setEllipsize(null);
        } else {
            textViewHeaderNoticeViewMore.setText(R.string.group_button_noticeViewMoreExpand);
            // Three lines is the collapsed height. The same value appears in onViewMoreClick, so
            // both must change together to keep the two paths consistent.
            textViewHeaderNotice.setMaxLines(3);
            textViewHeaderNotice.setEllipsize(TextUtils.TruncateAt.END);
        }
    }
    /**
     * Flips the same selected flag on the same label as toggleNoticeViewMore, so the two methods
     * share one state. Calling one after the other continues from where the state was left, moving
     * the notice from expanded to collapsed or back.
     */
    public void onViewMoreClick(View v) {
        textViewHeaderNoticeViewMore.setSelected(!textViewHeaderNoticeViewMore.isSelected());
        if (textViewHeaderNoticeViewMore.isSelected()) {
            textViewHeaderNoticeViewMore.setText(R.string.group_button_noticeViewMoreCollapse);
            textViewHeaderNotice.setMaxLines(Integer.MAX_VALUE);
            textViewHeaderNotice.setEllipsize(null);
        } else {
            textViewHeaderNoticeViewMore.setText(R.string.group_button_noticeViewMoreExpand);
            textViewHeaderNotice.setMaxLines(3);
            textViewHeaderNotice.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    public RelativeLayout getRelativeLayoutHeaderNoticeContainer() {
        return relativeLayoutHeaderNoticeContainer;
    }

    public FrameLayout getFrameLayoutHeaderNoticeViewMore() {
        return frameLayoutHeaderNoticeViewMore;
    }

    public TextView getTextViewHeaderFilterUnsolvedQuestion() {
        return textViewHeaderFilterUnsolvedQuestion;
    }

    public TextView getTextViewHeaderWriteNotice() {
        return textViewHeaderWriteNotice;
    }

    public TextView getTextViewHeaderNotice() {
        return textViewHeaderNotice;
    }

    public TextView getTextViewHeaderNoticeViewMore() {
        return textViewHeaderNoticeViewMore;
    }
}
