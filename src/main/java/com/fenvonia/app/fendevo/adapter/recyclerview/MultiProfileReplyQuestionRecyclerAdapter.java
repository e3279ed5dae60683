/*
 * Shows a profile's replies as grid cells under two header rows, with no footer; header and footer
 * binds do nothing. Only TYPE_REPLY rows get a ProfileQuestionViewHolder. Rows whose mTotalList
 * entry is a CubeReply are filled with category, first image or text, relative time and reaction
 * sticker. getReplyId and getQuestionId map an adapter position to an entry by subtracting the two
 * header rows. They return either the reply's own id or the id of the question it answers.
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
import com.fenvonia.api.api.model.CubeReply;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.viewholder.DefaultViewHolder;
import com.fenvonia.app.fendevo.adapter.viewholder.ProfileQuestionViewHolder;
import com.fenvonia.app.fendevo.util.ConvertUtil;

public class MultiProfileReplyQuestionRecyclerAdapter extends MultiQuestionRecyclerAdapter {

	public MultiProfileReplyQuestionRecyclerAdapter() {
		super();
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
		// Two header rows; getReplyId and getQuestionId subtract this count from the adapter
		// position.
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
		// useFooter returns false, and onBindFooterViewHolder leaves this holder untouched.
		return new DefaultViewHolder(footerView);
	}

	@Override
	public RecyclerView.ViewHolder onCreateBasicViewHolder(ViewGroup parent, int viewType) {
		// Only TYPE_REPLY gets a grid cell; any other type gets a null holder.
		if (viewType == TYPE_REPLY) {
			final View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_grid, parent, false);
			// mQuestionItemClickListener comes from the base adapter and is captured when the cell
			// is created.
			return new ProfileQuestionViewHolder(item, mQuestionItemClickListener);
		}
		return null;
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder headerViewHolder, int position) {
	}

	@Override
	public void onBindFooterViewHolder(RecyclerView.ViewHolder footerViewHolder, int position) {
	}

	@Override
	public void onBindBasicItemViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int position) {
		// position indexes mTotalList directly. Out-of-range positions and entries that are not a
		// CubeReply keep whatever the holder showed before.
		if (position < mTotalList.size()) {
			if (mTotalList.get(position) instanceof CubeReply) {
				bindReplyItem ((ProfileQuestionViewHolder) recyclerViewHolder, position);
			}
		}
	}

	private void bindReplyItem(ProfileQuestionViewHolder itemViewHolder, int position) {
		// reply item
		final Context ctx = itemViewHolder.itemView.getContext();
		final CubeReply reply = ((CubeReply) mTotalList.get(position));

		// Category None hides the label. Any other category is looked up as a string resource
		// whose name equals the enum constant's name, so that resource must exist.
		if (reply.category != CubeEnums.FendevoCategory.None) {
			int nameCategory = ctx.getResources().getIdentifier(reply.category.name(), "string", ctx.getPackageName());
			itemViewHolder.getTextViewQuestionCategory().setText(nameCategory);
			itemViewHolder.getTextViewQuestionCategory().setVisibility(View.VISIBLE);
		} else {
			itemViewHolder.getTextViewQuestionCategory().setVisibility(View.GONE);
		}

		// A reply with an image shows only its first image, scaled to an 80dp square, and hides
		// the text.
		if (reply.hasImage()) {
			int imageWidth = ConvertUtil.convertDpToPixel(80);
			int imageHeight = ConvertUtil.convertDpToPixel(80);
			Glide.with(ctx)
					.load(reply.images.get(0).getFilename())
					.override(imageWidth, imageHeight)
					.into(itemViewHolder.getImageViewQuestionGridImage());
			itemViewHolder.getTextViewQuestionGridText().setVisibility(View.GONE);
		} else {
			// set text
			Glide.clear(itemViewHolder.getImageViewQuestionGridImage());
			itemViewHolder.getTextViewQuestionGridText().setText(reply.text);
			itemViewHolder.getTextViewQuestionGridText().setVisibility(View.VISIBLE);
		}
		// The messageRightBefore string is passed to the date helper together with the reply's
		// generation time.
		itemViewHolder.getTextViewQuestionTime().setText(Text.toFriendlyDateTimeString(ctx, reply.generateTime, ctx.getString(R.string.messageRightBefore)));
		// Reaction None hides the sticker container. Any other value shows it, and the switch sets
		// the matching icon and label. A value outside the four listed cases shows the container
		// with whatever icon and label the holder last had.
		if (reply.reaction != CubeEnums.Reaction.None) {
			itemViewHolder.getRelativeLayoutReactionSticker().setVisibility(View.VISIBLE);
			switch (reply.reaction) {
				case Thankful:
					itemViewHolder.getImageViewReactionSticker().setImageResource(R.drawable.ic_profile_home_sticker_thankful);
					itemViewHolder.getTextViewReactionSticker().setText(R.string.reply_reaction_thankful);
					break;
				case Kind:
					itemViewHolder.getImageViewReactionSticker().setImageResource(R.drawable.ic_profile_home_sticker_kind);
					itemViewHolder.getTextViewReactionSticker().setText(R.string.reply_reaction_kind);
					break;
				case Brilliant:
					itemViewHolder.getImageViewReactionSticker().setImageResource(R.drawable.ic_profile_home_sticker_brilliant);
					itemViewHolder.getTextViewReactionSticker().setText(R.string.reply_reaction_brilliant);
					break;
				case Precise:
					itemViewHolder.getImageViewReactionSticker().setImageResource(R.drawable.ic_profile_home_sticker_precise);
					itemViewHolder.getTextViewReactionSticker().setText(R.string.reply_reaction_precise);
					break;
			}
		} else {
			itemViewHolder.getRelativeLayoutReactionSticker().setVisibility(View.GONE);
		}
	}

	@Override
	public int getReplyId(int position) throws Exception {
		if (useHeader()) {
			// Adapter position 5 maps to list index 3 (5 − 2). A header position gives a negative
			// index, which surfaces through the declared Exception.
			return ((CubeReply) mTotalList.get(position - getHeaderCount())).id;
		} else {
			return ((CubeReply) mTotalList.get(position)).id;
		}
	}

	@Override
	public int getQuestionId(int position) throws Exception {
		if (useHeader()) {
			// Returns the id of the question this reply belongs to, not the reply's own id, using
			// the same header offset as getReplyId.
			return ((CubeReply) mTotalList.get(position - getHeaderCount())).questionId;
		} else {
			return ((CubeReply) mTotalList.get(position)).questionId;
		}
	}
}
