/*
 * Binds the header of a reply-record list in a RecyclerView. The constructor looks up seven child
 * views once. The adapter sets the plain counts through the getters and calls addCategoryView or
 * addTopicView once per entry, each call appending a titled count row to the matching container.
 * Neither method clears its container, so rows build up across calls on the same holder.
 */
package com.fenvonia.app.fendevo.adapter.viewholder.reply.record;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonia.api.api.model.CubeCategoryCountResult;
import com.fenvonia.api.api.model.CubeTopicCountResult;
import com.fenvonia.app.fendevo.R;

public class ReplyRecordHeaderViewHolder extends RecyclerView.ViewHolder {
	private TextView replyCountView;
	private LinearLayout categoryContainer;
	private LinearLayout topicContainer;
	private TextView brilliantCountView;
	private TextView preciseCountView;
	private TextView thankfulCountView;
	private TextView kindCountView;

	public ReplyRecordHeaderViewHolder(View itemView) {
		super(itemView);

		// findViewById returns null when the id is missing from the inflated layout. The two add
		// methods check their container for null; the getters do not.
		replyCountView = (TextView) itemView.findViewById(R.id.textViewProfileReplyCount);
		categoryContainer = (LinearLayout) itemView.findViewById(R.id.linearLayoutReplyCategoryContainer);
		topicContainer = (LinearLayout) itemView.findViewById(R.id.linearLayoutReplyTopicContainer);
		brilliantCountView = (TextView) itemView.findViewById(R.id.textViewProfileBrilliantCount);
		preciseCountView = (TextView) itemView.findViewById(R.id.textViewProfilePreciseCount);
		thankfulCountView = (TextView) itemView.findViewById(R.id.textViewProfileThankfulCount);
		kindCountView = (TextView) itemView.findViewById(R.id.textViewProfileKindCount);
	}

	public TextView getTextViewProfileReplyCount() {
		return replyCountView;
	}

	public LinearLayout getLinearLayoutReplyCategoryContainer() {
		return categoryContainer;
	}

	public LinearLayout getLinearLayoutReplyTopicContainer() {
		return topicContainer;
	}

	public TextView getTextViewProfileBrilliantCount() {
		return brilliantCountView;
	}

	public TextView getTextViewProfilePreciseCount() {
		return preciseCountView;
	}

	public TextView getTextViewProfileThankfulCount() {
		return thankfulCountView;
	}

	public TextView getTextViewProfileKindCount() {
		return kindCountView;
	}


	/**
	 * Inflates one category row, fills its title and count, and appends it to categoryContainer. A
	 * null result or a missing container makes the call do nothing.
	 */
	public void addCategoryView(CubeCategoryCountResult output) {
		if(output!=null && categoryContainer != null) {
			Context context = categoryContainer.getContext();

			// Passing the container with attachToRoot false gives the row LinearLayout layout
			// params without attaching it. The addView call below does the attaching; attaching
			// here as well would make that call throw, since the row would already have a parent.
			View categoryView = LayoutInflater.from(context).inflate(R.layout.item_category_with_count, categoryContainer, false);
			TextView title = (TextView)categoryView.findViewById(R.id.textViewCategoryTitle);
			TextView count = (TextView)categoryView.findViewById(R.id.textViewCategoryCount);
			
			title.setText(output.getTitle());
			// Negative counts are clamped to zero, so a count of -3 shows "(0)" and 12 shows
			// "(12)".
			count.setText(String.format("(%d)", Math.max(output.getCount(), 0)));
			// Only category counts get this color; topic counts keep whatever the row layout sets.
			count.setTextColor(context.getResources().getColor(R.color.fendevo_color_19a6f3));
			
			// Inserting at the current child count appends, so rows appear in the order the calls
			// are made.
			categoryContainer.addView(categoryView, categoryContainer.getChildCount());
		}
	}

	/**
	 * Same steps as addCategoryView, using the topic layout and container and leaving out the
	 * color change.
	 */
	public void addTopicView(CubeTopicCountResult output) {
		if(output!=null && topicContainer != null) {
			Context context = topicContainer.getContext();

			View topicView = LayoutInflater.from(context).inflate(R.layout.item_topic_with_count, topicContainer, false);
			TextView title = (TextView)topicView.findViewById(R.id.textViewTopicTitle);
			TextView count = (TextView)topicView.findViewById(R.id.textViewTopicCount);
			
			title.setText(output.getTitle());
			count.setText(String.format("(%d)", Math.max(output.getCount(), 0)));
			
			topicContainer.addView(topicView, topicContainer.getChildCount());
		}
	}
}
