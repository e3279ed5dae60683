/*
 * Holds the views of one talk row and builds its comment sub-rows. The constructor looks up every
 * child view once and binds five click handlers. Each handler reports the row's current layout
 * position to a ProfileTalkRecordRecyclerAdapter.OnProfileTalkRecordListener, and one also passes
 * extra views. The adapter fills the row through the getters and calls addSubView once per
 * comment. That method inflates an item_comment view, fills it through the nested
 * CommentViewHolder and appends it to the comment container.
 */
package com.fenvonia.app.fendevo.adapter.viewholder.talk;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.TalkComment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.newbapul.view.talk.record.ProfileTalkRecordRecyclerAdapter;
import com.fenvonia.app.fendevo.util.ImageResizingUtil;
import com.fenvonia.app.fendevo.util.ViewUtil;
import com.fenvonia.app.fendevo.util.linkUrl.LinkUtil;
import com.fenvonia.app.fendevo.view.customview.EllipsizingTextView;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

public class TalkRecordViewHolder extends RecyclerView.ViewHolder {
	private RelativeLayout itemContainer;
	private RoundedImageView userIcon;
	private TextView userName;
	private TextView timeText;
	private ImageButton menuButton;
	private EllipsizingTextView talkText;
	private Button commentButton;
	private LinearLayout commentContainer;
	
	// for temp talk
	private DilatingDotsProgressBar progressBar;
	private RelativeLayout errorContainer;
	private ImageView retryIcon;
	private ImageView clearIcon;
	
	/**
	 * All five clickable views must exist in the layout, since their listeners are set without
	 * null checks. The listener may be null; it is checked on every tap instead.
	 */
	public TalkRecordViewHolder(View itemView, final ProfileTalkRecordRecyclerAdapter.OnProfileTalkRecordListener listener) {
		super(itemView);
		
		itemContainer = (RelativeLayout) itemView.findViewById(R.id.relativeLayoutTalkItemRoot);
		userIcon = (RoundedImageView) itemView.findViewById(R.id.imageViewTalkUserIcon);
		userName = (TextView) itemView.findViewById(R.id.textViewTalkUserName);
		timeText = (TextView) itemView.findViewById(R.id.textViewTalkTime);
		menuButton = (ImageButton) itemView.findViewById(R.id.imageButtonTalkMenu);
		talkText = (EllipsizingTextView) itemView.findViewById(R.id.textViewTalk);
		commentButton = (Button) itemView.findViewById(R.id.buttonComment);
		commentContainer = (LinearLayout) itemView.findViewById(R.id.linearLayoutCommentContainer);
		progressBar = (DilatingDotsProgressBar) itemView.findViewById(R.id.tempTalkProgressBar);
		errorContainer = (RelativeLayout) itemView.findViewById(R.id.icNetworkErrorContainer);
		retryIcon = (ImageView) itemView.findViewById(R.id.icReplayBlackIcon);
		clearIcon = (ImageView) itemView.findViewById(R.id.icClearBlackIcon);
		
		userIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getLayoutPosition is read at tap time, so a recycled holder reports the row it
				// currently shows.
				if(listener != null) listener.onUserProfileClick(getLayoutPosition());
			}
		});
		
		menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Besides the position, this handler passes the row root and the menu button
				// itself, giving the listener views to work against.
				if(listener != null) listener.onTalkMoreClick(getLayoutPosition(), itemContainer, menuButton);
			}
		});
		
		commentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener != null) listener.onTalkDetailClick(getLayoutPosition());
			}
		});
		
		// The retry and clear icons belong to the temp-talk views declared above and report the
		// same row position as the other handlers.
		retryIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener!=null) listener.onTalkRetryClick(getLayoutPosition());
			}
		});
		
		clearIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener!=null) listener.onTalkClearClick(getLayoutPosition());
			}
		});
	}
	
	public RelativeLayout getRelativeLayoutTalkItemRoot() {
		return itemContainer;
	}
	
	public RoundedImageView getImageViewTalkUserIcon() {
		return userIcon;
	}
	
	public TextView getTextViewTalkUserName() {
		return userName;
	}

	public TextView getTextViewTalkTime() {
		return timeText;
	}

	public ImageButton getImageButtonTalkMenu() {
		return menuButton;
	}

	public EllipsizingTextView getTextViewTalk() {
		return talkText;
	}

	public Button getButtonComment() {
		return commentButton;
	}
	
	public LinearLayout getLinearLayoutCommentContainer() {
		return commentContainer;
	}
	
	public DilatingDotsProgressBar getTempTalkProgressBar() {
		return progressBar;
	}

	public RelativeLayout getIcNetworkErrorContainer() {
		return errorContainer;
	}

	public ImageView getIcReplayBlackIcon() {
		return retryIcon;
	}

	public ImageView getIcClearBlackIcon() {
		return clearIcon;
	}
	
	/**
	 * Builds one comment sub-row and appends it to commentContainer. A null comment or a missing
	 * container makes the call do nothing. The container is never cleared here, so each call adds
	 * a row.
	 */
	public void addSubView(final TalkComment output, final ProfileTalkRecordRecyclerAdapter.OnProfileTalkRecordListener listener) {
		if(output!=null && commentContainer != null) {
			Context context = commentContainer.getContext();

			View commentItem = LayoutInflater.from(context).inflate(R.layout.item_comment, commentContainer, false);
			// A plain lookup holder, built per comment and dropped when this method returns. Only
			// the inflated view is kept, inside the container.
			CommentViewHolder holder = new CommentViewHolder(commentItem);
			
			// Without a user, the nickname and icon keep the layout's defaults and the icon gets
			// no click handler.
			if(output.getUser()!=null) {
				holder.getNickName().setText(output.getUser().getDisplayNameCarelessUserState());
				if(output.getUser().hasFaceImage()) {
					// The face image URL goes through ImageResizingUtil before Glide loads it.
					// Users without a face image get the bundled default icon, which Glide also
					// loads.
					Glide.with(context).load(ImageResizingUtil.getResizeImageUrl(context, output.getUser().getFaceImage(), 40)).into(holder.getUserIcon());
				} else {
					Glide.with(context).load(R.drawable.ic_default_icon).into(holder.getUserIcon());
				}
				
				holder.getUserIcon().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// output is captured as final, so a tap reports the id that getUserId
						// returns for this comment, read when the icon is tapped.
						if(listener!=null) listener.onTalkCommentUserProfileClick(output.getUserId());
					}
				});
			}

			holder.getTimeText().setText(Text.toFriendlyDateTimeString(context, output.generateTime, context.getString(R.string.messageRightBefore)));
			holder.getContentText().setText(output.getText());

			// Both helpers run after setText, on the text view already holding the comment text.
			LinkUtil.addLink(holder.getContentText());
			ViewUtil.fixTextView(holder.getContentText());
			
			// addView with no index appends, so comments show in the order addSubView is called.
			commentContainer.addView(commentItem);
		}
	}

	/**
	 * Static, so each instance holds no reference to the enclosing row holder.
	 */
	static class CommentViewHolder {
		private RoundedImageView userIcon;
		private TextView nickName;
		private TextView timeText;
		private TextView contentText;

		public CommentViewHolder(View view) {
			userIcon = (RoundedImageView) view.findViewById(R.id.imageViewCommentUserIcon);
			nickName = (TextView) view.findViewById(R.id.textViewCommentUserNickName);
			timeText = (TextView) view.findViewById(R.id.textViewCommentTime);
			contentText = (TextView) view.findViewById(R.id.textViewComment);
		}

		public RoundedImageView getUserIcon() {
			return userIcon;
		}

		public TextView getNickName() {
			return nickName;
		}

		public TextView getTimeText() {
			return timeText;
		}

		public TextView getContentText() {
			return contentText;
		}

	}
}
