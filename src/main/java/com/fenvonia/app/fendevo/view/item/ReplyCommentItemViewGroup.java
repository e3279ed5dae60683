/*
 * Displays one reply comment: the author's avatar (loaded with Glide, cropped to a circle, or a
 * default icon), display name, friendly posting time and linkified text. Tapping the avatar passes
 * the author's user id to the listener. Long-pressing the container opens a two-item dialog: Copy
 * plus Delete for the logged-in user's own comments, Copy plus Report for anyone else's. State
 * travels through view tags: `bind` stores the user id on the icon and the `ReplyComment` on the
 * container, and the click handlers read them back.
 */
package com.fenvonia.app.fendevo.view.item;

import android.content.Context;
import android.content.DialogInterface;
import android.text.util.Linkify;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.ReplyComment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.page.list.ReplyCommentItemViewListener;
import com.fenvonia.app.fendevo.util.DialogUtil;
import com.fenvonia.app.fendevo.util.Logger;
import com.fenvonia.app.fendevo.util.UserUtil;
import com.fenvonia.app.fendevo.util.ViewUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.LongClick;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_comment3)
public class ReplyCommentItemViewGroup extends RelativeLayout {

	@ViewById
	RelativeLayout replyContainer;
	@ViewById
	RoundedImageView userIcon;
	@ViewById
	TextView userName;
	@ViewById
	TextView commentTime;
	@ViewById
	TextView commentText;

	/**
	 * May be null; each handler that forwards an event checks it first, so without a listener the
	 * events are dropped.
	 */
	ReplyCommentItemViewListener listener;

	private Logger logger = Logger.getInstance();

	public ReplyCommentItemViewGroup(Context context) {
		super(context);
	}

	/** view listener */
	public void setOnReplyCommentItemViewListener(ReplyCommentItemViewListener listener) {
		this.listener = listener;
	}

	/** bind model to view */
	public void bind(final ReplyComment replyComment) {
		// Any exception, such as a null `user`, is printed and the remaining steps are skipped,
		// which leaves the row partly updated.
		try {

			Linkify.addLinks(commentText, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);

			/* 프로필 아이콘 */
			if (replyComment.user.hasFaceImage()) {
				// When the user has no face image the default icon is shown.
				Glide.with(getContext()).load(replyComment.user.getFaceImage())
						.bitmapTransform(new CropCircleTransformation(getContext()))
						.placeholder(R.drawable.ic_default_icon).into(userIcon);
			}
			else {
				// Set explicitly rather than left alone, so a view bound earlier does not keep an
				// earlier user's image.
				userIcon.setImageResource(R.drawable.ic_default_icon);
			}

			// Read back by `onProfileIconClick` and cast to `Integer`.
			userIcon.setTag(replyComment.userId);

			/* 기본 설정 */
			replyContainer.setTag(replyComment);
			// Passed as the container's tag so the long-press handler can recover the whole
			// comment.
			userName.setText(UserUtil.getDisplayName(getContext(), replyComment.user));
			replyContainer.setBackgroundResource(R.drawable.selector_bg_rect_round_trans);
			// 등록 시간 설정
			commentTime.setText(Text.toFriendlyDateTimeString(getContext(), replyComment.generateTime,
					getContext().getString(R.string.messageRightBefore)));

			/* 답변 내용 + fixTextView */
			commentText.setText(replyComment.text);

			// Run after `setText` so that it acts on the new text.
			ViewUtil.fixTextView(commentText);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** icon(Profile) 클릭 이벤트 */
	@Click
	void onProfileIconClick(View view) {
		if (listener != null) {
			// Relies on the tag set in `bind`; before any bind the tag is null, and unboxing it
			// would throw.
			listener.onProfileView((Integer) view.getTag());
		}
	}

	/** comment 선택 이벤트 */
	@LongClick(R.id.relativeLayoutCommentInfo)
	void onCommentLongClick(View view) {
		/* 댓글 선택 다이얼로그 */
		if (view.getTag() instanceof ReplyComment) {
			ReplyComment replyComment = (ReplyComment) view.getTag();
			String[] labels;

			// Ownership check: only the author is offered Delete, everyone else is offered Report,
			// and Copy is always first.
			if (replyComment.userId == SimpleAccountInfo.getInstance(getContext()).getLoginUser().getId()) {
				labels = new String[] { getContext().getString(android.R.string.copy),
						getContext().getString(R.string.commentDelete), };
			}
			else {
				labels = new String[] { getContext().getString(android.R.string.copy),
						getContext().getString(R.string.menuReportAbuse), };
			}

			// `which` is an index into `labels`, so the lambda captures this exact array.
			DialogInterface.OnClickListener menuListener = (dialog, which) -> onCommentMenuSelected(labels,
					replyComment, dialog, which);
			DialogUtil.createTextSelectionClickDialog(getContext(), null, labels, menuListener).show();
		}
	}

	/** comment menu 이벤트 */
	public void onCommentMenuSelected(String[] labels, ReplyComment replyComment, DialogInterface dialog, int which) {

		// Dispatch compares label text rather than index, because index 1 means Delete for the
		// owner and Report for others. Copy takes the text currently shown in `commentText`.
		if (labels[which].contentEquals(getContext().getString(android.R.string.copy))) {
			Text.copyToClipboard(getContext(), Text.ClipboardType.Text, commentText.getText().toString());
		}
		else if (labels[which].contentEquals(getContext().getString(R.string.menuReportAbuse))) {
			if (listener != null) {
				// Reports against the comment's own id, tagged as the `ReplyComment` kind.
				listener.onRequestReport(CubeEnums.Stuff.ReplyComment, replyComment.id);
			}
		}
		else if (labels[which].contentEquals(getContext().getString(R.string.commentDelete))) {
			if (listener != null) {
				// Delete needs both the parent reply id and the comment id.
				listener.onRequestCommentDelete(replyComment.replyId, replyComment.id);
			}
		}
	}
}
