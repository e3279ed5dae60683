/*
 * Holds the views of one row in a reply-record list and reports taps on the question area to an
 * OnReplyItemClickListener. The constructor looks up all ten child views once and wires the only
 * click handler. The adapter reads the views through the getters to fill each row, and the handler
 * reports which row was tapped by its layout position.
 */
package com.fenvonia.app.fendevo.adapter.viewholder.reply.record;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.listener.reply.OnReplyItemClickListener;

public class ReplyRecordViewHolder extends RecyclerView.ViewHolder {
	private RelativeLayout questionContainer;
	private TextView questionCategory;
	private TextView questionTopic;
	private ImageView gridImage;
	private TextView gridText;
	private TextView questionTime;
	private TextView replyCount;
	private RelativeLayout reactionStickerContainer;
	private ImageView reactionStickerImage;
	private TextView reactionStickerText;

	public ReplyRecordViewHolder(View itemView, final OnReplyItemClickListener listener) {
		super(itemView);

		// The question container must be present in the layout, because the setOnClickListener
		// call below runs on it unguarded during construction.
		questionContainer = (RelativeLayout) itemView.findViewById(R.id.relativeLayoutProfileQuestionContainer);
		questionCategory = (TextView) itemView.findViewById(R.id.textViewQuestionCategory);
		questionTopic = (TextView) itemView.findViewById(R.id.textViewQuestionTopic);
		gridImage = (ImageView) itemView.findViewById(R.id.imageViewQuestionGridImage);
		gridText = (TextView) itemView.findViewById(R.id.textViewQuestionGridText);
		questionTime = (TextView) itemView.findViewById(R.id.textViewQuestionTime);
		replyCount = (TextView) itemView.findViewById(R.id.textViewReplyCount);
		reactionStickerContainer = (RelativeLayout) itemView.findViewById(R.id.relativeLayoutReactionSticker);
		reactionStickerImage = (ImageView) itemView.findViewById(R.id.imageViewReactionSticker);
		reactionStickerText = (TextView) itemView.findViewById(R.id.textViewReactionSticker);
		
		// The lambda captures the listener once but reads the position on each tap. A recycled
		// holder therefore reports the row it currently shows, not the one it was created for.
		questionContainer.setOnClickListener(v -> onQuestionClick(listener, v));
	}
	
	public void onQuestionClick(OnReplyItemClickListener listener, View v) {
		// A null listener makes the tap a no-op. getLayoutPosition gives the row's index in the
		// most recent layout pass.
		if(listener != null) listener.onReplyItemClick(getLayoutPosition());
	}

	public TextView getTextViewQuestionCategory() {
		return questionCategory;
	}

	public TextView getTextViewQuestionTopic() {
		return questionTopic;
	}

	public ImageView getImageViewQuestionGridImage() {
		return gridImage;
	}

	public TextView getTextViewQuestionGridText() {
		return gridText;
	}

	public TextView getTextViewQuestionTime() {
		return questionTime;
	}
	
	public RelativeLayout getRelativeLayoutProfileQuestionContainer() {
		return questionContainer;
	}
	
	public TextView getTextViewReplyCount() {
		return replyCount;
	}

	public RelativeLayout getRelativeLayoutReactionSticker() {
		return reactionStickerContainer;
	}

	public ImageView getImageViewReactionSticker() {
		return reactionStickerImage;
	}

	public TextView getTextViewReactionSticker() {
		return reactionStickerText;
	}
}
