/*
 * Renders one reply as a grid cell: an optional category label, either the first attached image or
 * the reply text, an optional reaction sticker with its label, the comment count and a friendly
 * time. While an image loads, the loader's callbacks switch between the image and a network-error
 * icon. Tapping the container sends the reply's question id and reply id to the select listener,
 * if one is set.
 */
package com.fenvonia.app.fendevo.view.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeReply;
import com.fenvonia.app.fendevo.DefaultApplication;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.page.list.OnReplySelectListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_bapuller_reply)
public class ReplyGridItemView extends FrameLayout {

	@App
	DefaultApplication app;

	@ViewById
	RelativeLayout container;

	@ViewById
	TextView categoryText;

	@ViewById
	TextView topicText;

	@ViewById
	ImageView replyImage;

	@ViewById
	ImageView networkErrorImage;

	@ViewById
	RelativeLayout reactionContainer;

	@ViewById
	TextView reactionText;

	@ViewById
	TextView replyText;

	@ViewById
	TextView commentCountText;

	@ViewById
	TextView timeText;

	/**
	 * Stays null until `setOnReplySelectListener` is called; clicks made before then are ignored.
	 */
	private OnReplySelectListener listener;

	Context context;


	final ImageLoader imageLoader;

	public ReplyGridItemView(Context context) {
		super(context);
		this.context = context;
		this.imageLoader = ImageLoader.getInstance();
	}

	public void bind(final CubeReply item, int type, DisplayImageOptions options, DisplayImageOptions contentLoaderOptions) {
		// Replaced on every bind, so a click always reports the item most recently bound.
		container.setOnClickListener(v -> onReplyClick(item, v));


		/* 카테고리 */
		if (item.category != CubeEnums.FendevoCategory.None) {
			// The category's enum constant name must also be the name of a string resource; the
			// label is looked up by that name at run time.
			int id = context.getResources().getIdentifier(item.category.name(), "string", context.getPackageName());
			categoryText.setText(id);
			categoryText.setVisibility(View.VISIBLE);

		} else {
			categoryText.setVisibility(View.GONE);
		}

		/* 내용 */
		if (item.images != null && item.images.size() > 0) {
			// `replyImage` keeps its current visibility until a load callback sets it.
			replyText.setVisibility(View.GONE);

			imageLoader.displayImage(item.images.get(0).getFilename(), replyImage, contentLoaderOptions, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					// On failure the image is hidden and the network-error icon takes its place.
					replyImage.setVisibility(View.GONE);
					networkErrorImage.setVisibility(View.VISIBLE);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					replyImage.setVisibility(View.VISIBLE);
					networkErrorImage.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});

		} else {
			replyImage.setVisibility(View.GONE);
			networkErrorImage.setVisibility(View.GONE);
			replyText.setVisibility(View.VISIBLE);
			replyText.setText(item.text);
		}

		/* 스티커 및 텍스트 */

		if (item.reaction != CubeEnums.Reaction.None) {

			// There is no default branch, so any other non-None reaction keeps the previous
			// sticker and text while the container is still made visible.
			switch (item.reaction) {

				case Thankful:
					reactionText.setCompoundDrawablesWithIntrinsicBounds(
							0, R.drawable.img_bapuller_sticker_thankful, 0, 0
					);
					reactionText.setText(R.string.reply_reaction_thankful);
					break;

				case Kind:
					reactionText.setCompoundDrawablesWithIntrinsicBounds(
							0, R.drawable.img_bapuller_sticker_kind, 0, 0
					);
					reactionText.setText(R.string.reply_reaction_kind);
					break;

				case Brilliant:
					reactionText.setCompoundDrawablesWithIntrinsicBounds(
							0, R.drawable.img_bapuller_sticker_brilliant, 0, 0
					);
					reactionText.setText(R.string.reply_reaction_brilliant);
					break;

				case Precise:
					reactionText.setCompoundDrawablesWithIntrinsicBounds(
							0, R.drawable.img_bapuller_sticker_precise, 0, 0
					);
					reactionText.setText(R.string.reply_reaction_precise);
					break;
			}

			reactionContainer.setVisibility(View.VISIBLE);
		} else {
			reactionContainer.setVisibility(View.GONE);
		}


		/* 댓글 개수 */
		if (item.commentCount > 0) {
			// The count fills the format placeholder of `comment_label_commentCount`; for example,
			// 3 produces that string with 3 inserted.
			commentCountText.setText(context.getResources().getString(R.string.comment_label_commentCount, item.commentCount));
		} else  {
			// A count of zero or less clears the text instead of hiding the view.
			commentCountText.setText("");
		}

		/* 시간 */
		timeText.setText(Text.toFriendlyDateTimeString(context, item.generateTime, context.getString(R.string.messageRightBefore)));

	}

	/**
	 * Only the question id and the reply id are forwarded.
	 */
	public void onReplyClick(CubeReply reply, View v) {
		if (listener != null) {
			listener.onReplySelect(reply.questionId, reply.id);
		}
	}

	public void setOnReplySelectListener(OnReplySelectListener listener) {
		this.listener = listener;
	}

}
