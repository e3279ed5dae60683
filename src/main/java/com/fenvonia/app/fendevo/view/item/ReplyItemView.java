/*
 * Renders one reply as a list row. bind fills the injected views from a CubeReply: an image or
 * image pager, the body text, author info, a reaction sticker or a reaction prompt, and at most
 * the last three comments. Click handlers either pass events to the ReplyItemViewListener or send
 * reaction requests whose asynchronous handlers confirm or roll back the view. The reply, inflater
 * and listener are held in fields. The listener should be set before bind, because bind hands it
 * to the user icon and to each comment row at that moment. The menu popup needs the inflater saved
 * by bind, so the menu does nothing before the first bind.
 */
package com.fenvonia.app.fendevo.view.item;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.danielpark.httpconnection.handler.AsyncHttpResponseHandler;
import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeImageObject;
import com.fenvonia.api.api.model.CubeReply;
import com.fenvonia.api.api.model.ReplyComment;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;
import com.fenvonia.app.fendevo.page.list.ImageViewPagerAdapter;
import com.fenvonia.app.fendevo.page.list.ReplyItemViewListener;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.DialogUtil;
import com.fenvonia.app.fendevo.util.ImageUtil;
import com.fenvonia.app.fendevo.util.Logger;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.UserUtil;
import com.fenvonia.app.fendevo.util.ViewUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;
import com.fenvonia.app.fendevo.view.imageInnerZoom.InnerZoomAndTouch;

import java.util.ArrayList;

import net.fendevo.library.builder.DialogUtilInput;

import okhttp3.Headers;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.json.JSONObject;

@EViewGroup(R.layout.item_reply_2)
public class ReplyItemView extends RelativeLayout {

    @Pref DefaultPrefs_ prefs;

    /**
     * Used only as the parent passed to inflate for the menu popup's layout params; the popup
     * content is never attached to it.
     */
    @ViewById RelativeLayout popupAnchor;
    @ViewById RoundedImageView userIcon;
    @ViewById TextView userNameText;
    @ViewById TextView timeText;
    @ViewById TextView bapullerBadge;
    @ViewById ImageView optionIcon;
    @ViewById RelativeLayout reactionLayout;
    @ViewById ImageView reactionSticker;
    @ViewById TextView reactionText;
    @ViewById TextView commentCountText;
    @ViewById TextView moreCommentText;
    @ViewById TextView subText;
    @ViewById ImageView imageView;
    @ViewById ViewPager imagePager;
    @ViewById TextView contentText;
    @ViewById LinearLayout reactionPrompt;
    @ViewById TextView reactionPromptText;
    @ViewById RelativeLayout commentSection;
    @ViewById LinearLayout commentContainer;

    /**
     * Saved by bind and read only by createMenuPopup; while it is null, onMenuClick shows no menu.
     */
    LayoutInflater inflater;

    /**
     * The reply from the latest bind call. Every click handler and network callback reads ids and
     * flags from this field, so a response that arrives after the row was rebound acts on the
     * newly bound reply.
     */
    CubeReply reply;
    /**
     * Optional: every direct call on it is null-checked, but bind passes it as-is to
     * UserUtil.setUserIconView and to each comment row.
     */
    ReplyItemViewListener listener;

    private Logger logger = Logger.getInstance();

    public ReplyItemView(Context context) {
        super(context);
    }

    /**
     * screenWidth sizes the single image; screenHeight and statusBarHeight are not read here.
     * Sections are hidden or cleared before being filled, so a recycled row does not keep images,
     * text, reaction state or comment rows from the reply it showed before.
     */
    public void bind(CubeReply reply, LayoutInflater inflater, int screenWidth, int screenHeight, int statusBarHeight) {

        this.inflater = inflater;
        this.reply = reply;

        // 1. 이미지 설정
        imageView.setVisibility(View.GONE);
        // Both image views start hidden, so a reply without images shows neither of them.
        imagePager.setVisibility(View.GONE);
        if(reply.hasImage() == true) {
            // Exactly one image goes into the plain ImageView with zoom support; two or more go
            // into the swipeable pager.
            if(reply.images.size() == 1) {

                imageView.setVisibility(View.VISIBLE);

                int width = 0;
                int height = 0;

                // If the size ratio exceeds 1.5, the view is made a screenWidth square, and width
                // is then recomputed from the image's own width and height for the Glide override
                // while height stays screenWidth. Otherwise the view is screenWidth wide and ratio
                // times screenWidth tall: with ratio 0.75 and screenWidth 1080, the view is 1080
                // by 810.
                if (reply.images.get(0).getSizeRatio() > 1.5) {
                    width = screenWidth;
                    height = screenWidth;

                    ImageUtil.resizeImageView(imageView, width, height);

                    width = (int) ((double)(reply.images.get(0).getWidth() / reply.images.get(0).getHeight()) * screenWidth);
                } else {
                    width = screenWidth;
                    height = (int) (reply.images.get(0).getSizeRatio() * screenWidth);

                    ImageUtil.resizeImageView(imageView, width, height);
                }

                // The override size is used only when both sides are positive. A ratio of 0 makes
                // height 0, so the image falls through to the branch that loads without an
                // override.
                if (width > 0 && height > 0) {
                    Glide.with(getContext()).load(reply.images.get(0).getFilename())

                            .listener(new RequestListener() {
                                @Override
                                public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                                    // Returning false lets Glide go on with its default failure
                                    // handling for the target.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    // Once the image has loaded, zoom-on-touch is attached using
                                    // the original file name rather than the displayed one; any
                                    // failure there is only printed, so the loaded image still
                                    // shows.
                                    try {
                                        InnerZoomAndTouch.applyPhotoView(getContext(),
                                                reply.images.get(0).getOriginalFileName(),
                                                imageView);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Returning false lets Glide still set the loaded resource on
                                    // imageView.
                                    return false;
                                }
                            }).override(width, height).into(imageView);
                } else {
                    Glide.with(getContext()).load(reply.images.get(0).getFilename())
                            .listener(new RequestListener() {
                                @Override
                                public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    try {
                                        InnerZoomAndTouch.applyPhotoView(getContext(),
                                                reply.images.get(0).getOriginalFileName(),
                                                imageView);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return false;
                                }
                            }).into(imageView);
                }
            } else {

                imagePager.setVisibility(View.VISIBLE);

                // The pager adapter receives the display file names in list order; no zoom
                // handling is attached to pager pages here.
                ImageViewPagerAdapter imageViewPagerAdapter = new ImageViewPagerAdapter(getContext(), R.layout.item_question_image);
                for(CubeImageObject cubeImageObject : reply.images) {
                    imageViewPagerAdapter.addImageUrl(cubeImageObject.getFilename());
                }
                imagePager.setAdapter(imageViewPagerAdapter);
            }
        }

        // 2. 본문 설정
        // 본문이와 리액션이 모두 있을경우 여백을 띄워준다
        if(Text.isNotEmpty(reply.text) == true) {
            // Adds 36dp of top padding only when images is null and a reaction exists, leaving
            // room above the text for the reaction sticker.
            if(reply.images == null && reply.reaction != CubeEnums.Reaction.None) {
                contentText.setPadding(
                        0, ConvertUtil.convertDpToPixel(36.0F),
                        0, 0);
            }

            contentText.setText(reply.text);
            contentText.setVisibility(View.VISIBLE);
            ViewUtil.fixTextView(contentText);
        } else {
            contentText.setText("");
            contentText.setVisibility(View.GONE);
        }

        // 3. 생성자 정보
        String userName = UserUtil.getDisplayName(getContext(), reply.user);
        userNameText.setText(UserUtil.getDisplayNameWithGrade(getContext(), reply.user));
        // The badge is updated only when the reply has a user. It is shown when setBapullerBadge
        // returns true for the user's reply count; otherwise INVISIBLE keeps its space in the
        // layout.
        if(reply.user != null) {
            if(UserUtil.setBapullerBadge(bapullerBadge, reply.user.getReplyCount()) == true) {
                bapullerBadge.setVisibility(View.VISIBLE);
            } else {
                bapullerBadge.setVisibility(View.INVISIBLE);
            }
        }
        UserUtil.setUserIconView(reply.user, userIcon, listener);
        timeText.setText(Text.toFriendlyDateTimeString(getContext(), reply.generateTime, getContext().getString(R.string.messageRightBefore)));

        // 4. 리액션 관련 설정
        if(reply.questionUserId == SimpleAccountInfo.getInstance(getContext()).getLoginUser().getId() &&
           reply.userId != SimpleAccountInfo.getInstance(getContext()).getLoginUser().getId() &&
           reply.reaction == CubeEnums.Reaction.None) {
            // The prompt appears only when the logged-in user asked the question, did not write
            // this reply, and no reaction exists yet. For example, with the question by user 7,
            // the reply by user 9 and user 7 logged in with reaction None, it shows
            // reply_reaction_title with the replier's name filled in.
            reactionPrompt.setVisibility(View.VISIBLE);
            reactionPromptText.setText(String.format(getResources().getString(R.string.reply_reaction_title), userName));
        } else {
            reactionPrompt.setVisibility(View.GONE);
        }

        // setReactionSticker makes reactionLayout visible itself; here it is hidden only when the
        // reply has no reaction.
        if(reply.reaction != CubeEnums.Reaction.None) {
            setReactionSticker(reply.reaction);
        } else {
            reactionLayout.setVisibility(View.GONE);
        }

        // 5. 댓글 목록 설정
        commentContainer.removeAllViewsInLayout();
        // Existing comment rows were cleared just before this, so rebinding replaces the rows
        // instead of appending to them. The section is shown whenever commentCount is positive,
        // even if replyComments is empty, in which case only the count line appears.
        if(reply.commentCount > 0) {
            commentSection.setVisibility(View.VISIBLE);
            commentContainer.setVisibility(View.VISIBLE);
            addReplyComments(reply, commentContainer);
            setCommentCountView(reply);

            moreCommentText.setVisibility(View.GONE);
            // The more label is based on commentCount, not on the list size. With commentCount 5,
            // it uses the commentMore plural for 2, the comments beyond the three shown.
            if(reply.commentCount > 3) {
                moreCommentText.setVisibility(View.VISIBLE);
                moreCommentText.setText(getResources().getQuantityString(R.plurals.commentMore, reply.commentCount - 3, reply.commentCount - 3));
            }
        } else {
            commentSection.setVisibility(View.GONE);
            commentContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Makes the layout visible before the switch. A None value therefore leaves the layout visible
     * with whatever sticker and text it last held, and each named reaction sets its own drawable,
     * label and text color.
     */
    void setReactionSticker(CubeEnums.Reaction reaction) {
        reactionLayout.setVisibility(View.VISIBLE);

        switch(reaction) {
            case Thankful:
                reactionSticker.setImageResource(R.drawable.ic_reaction_sticker_thankful);
                reactionText.setText(R.string.reply_reaction_thankful);
                reactionText.setTextColor(getResources().getColor(R.color.fendevo_color_45abca));
                break;
            case Kind:
                reactionSticker.setImageResource(R.drawable.ic_reaction_sticker_kind);
                reactionText.setText(R.string.reply_reaction_kind);
                reactionText.setTextColor(getResources().getColor(R.color.fendevo_color_dd9100));
                break;
            case Brilliant:
                reactionSticker.setImageResource(R.drawable.ic_reaction_sticker_brilliant);
                reactionText.setText(R.string.reply_reaction_brilliant);
                reactionText.setTextColor(getResources().getColor(R.color.fendevo_color_324d5b));
                break;
            case Precise:
                reactionSticker.setImageResource(R.drawable.ic_reaction_sticker_precise);
                reactionText.setText(R.string.reply_reaction_precise);
                reactionText.setTextColor(getResources().getColor(R.color.fendevo_color_cb3d1f));
                break;
            case None:
                break;
        }

    }

    /**
     * Builds the pluralized count text and passes it to Text.makeHighlightSpannable along with the
     * number itself. With commentCount 4, the substring "4" is what gets passed for highlighting.
     * bind calls this only when the count is positive, so bind never reaches the GONE branch.
     */
    void setCommentCountView(CubeReply reply) {
        if(reply.commentCount > 0) {
            commentCountText.setVisibility(VISIBLE);

            String text = getResources().getQuantityString(R.plurals.reply_comment_count, reply.commentCount, reply.commentCount);
            commentCountText.setText(Text.makeHighlightSpannable(text, String.valueOf(reply.commentCount), 0, 0, true));
        } else {
            commentCountText.setVisibility(GONE);
        }
    }

    private void addReplyComments(CubeReply reply, ViewGroup container) {
        ArrayList<ReplyComment> replyComments = reply.replyComments;

        if(replyComments != null && !replyComments.isEmpty()) {
            // 최근 댓글 최대 3개만 표시
            int index = Math.max(0, replyComments.size() - 3);
            for(; index < replyComments.size(); index++) {
                // Each row is created through the generated builder so its annotated views get
                // injected, and it receives the current listener before bind.
                ReplyCommentItemViewGroup view = ReplyCommentItemViewGroup_.build(getContext());
                view.setOnReplyCommentItemViewListener(listener);
                view.bind(replyComments.get(index));
                // The tag holds the comment id as a Long, so a row can be found later by its
                // comment id.
                view.setTag(Long.valueOf(replyComments.get(index).id));
                // Appending at the current child count keeps the rows in list order.
                container.addView(view, container.getChildCount());
            }
        }
    }

    /**
     * Sets the listener for later clicks and callbacks; rows and the user icon only get it on the
     * next bind.
     */
    public void setOnReplyItemViewListener(ReplyItemViewListener replyItemViewListener){
        listener = replyItemViewListener;
    }

    /**
     * The four reaction buttons share this handler and each case runs the same three steps. It
     * tells the listener which reaction was picked, hides the prompt at once, then posts to the
     * server. The sticker itself is shown only when the server response arrives, and a failed post
     * brings the prompt back.
     */
    @Click({R.id.linearLayoutReactionBrilliant, R.id.linearLayoutReactionPrecise, R.id.linearLayoutReactionKind, R.id.linearLayoutReactionThankful})
    void onReactionClick(View view) {
        switch(view.getId()) {
            case R.id.linearLayoutReactionThankful:
                // 감사해요
                if(listener != null) {
                    listener.onReactionSelectForView(CubeEnums.Reaction.Thankful);
                }
                if(reactionPrompt != null) {
                    reactionPrompt.setVisibility(GONE);
                }
                postReaction(reply.id, CubeEnums.Reaction.Thankful);
                break;
            case R.id.linearLayoutReactionKind:
                // 친절해요
                if(listener != null) {
                    listener.onReactionSelectForView(CubeEnums.Reaction.Kind);
                }
                if(reactionPrompt != null) {
                    reactionPrompt.setVisibility(GONE);
                }
                postReaction(reply.id, CubeEnums.Reaction.Kind);
                break;
            case R.id.linearLayoutReactionBrilliant:
                // 훌륭해요
                if(listener != null) {
                    listener.onReactionSelectForView(CubeEnums.Reaction.Brilliant);
                }
                if(reactionPrompt != null) {
                    reactionPrompt.setVisibility(GONE);
                }
                postReaction(reply.id, CubeEnums.Reaction.Brilliant);
                break;
            case R.id.linearLayoutReactionPrecise:
                // 정확해요
                if(listener != null) {
                    listener.onReactionSelectForView(CubeEnums.Reaction.Precise);
                }
                if(reactionPrompt != null) {
                    reactionPrompt.setVisibility(GONE);
                }
                postReaction(reply.id, CubeEnums.Reaction.Precise);
                break;
        }
    }

    @Click
    void onDeleteReactionClick(View view) {

        // Positive hides the sticker right away and then asks the server to delete it; a failed
        // request makes the sticker visible again. Negative only dismisses the dialog.
        DialogUtil.showDefaultDialog(getContext(), new DialogUtilInput.Builder()
                .setMessage(getContext().getString(R.string.reaction_sticker_delete_warning))
                .setPositiveButtonText(getContext().getString(R.string.ok))
                .setNegativeButtonText(getContext().getString(R.string.cancel))
                .setClickListener(new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                try {
                                    if (reactionLayout != null) {
                                        reactionLayout.setVisibility(GONE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                deleteReaction(reply.id);
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                break;
                        }
                    }
                })
                .build());
    }

    @Click
    void onMenuClick(View view) {
        // The result is null when bind has not yet saved an inflater, and then nothing is shown.
        PopupWindow popupWindow = createMenuPopup(inflater, popupAnchor);

        if(popupWindow != null) {
            Button reportBtn = (Button) popupWindow.getContentView().findViewById(R.id.buttonReport);
            Button deleteBtn = (Button) popupWindow.getContentView().findViewById(R.id.buttonDelete);

            // The reply's author gets only Delete and everyone else gets only Report, each wired
            // to dismiss this popup first.
            if(reply.userId == SimpleAccountInfo.getInstance(getContext()).getLoginUser().getId()) {
                reportBtn.setVisibility(GONE);
                deleteBtn.setVisibility(VISIBLE);

                deleteBtn.setOnClickListener(v -> onDeleteConfirmed(popupWindow, v));
            } else {
                reportBtn.setVisibility(VISIBLE);
                deleteBtn.setVisibility(GONE);

                reportBtn.setOnClickListener(v -> onReportConfirmed(popupWindow, v));
            }

            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // Places the popup half the view's width left of and half its height below the view's
            // top-left screen corner. For a 48 by 48 icon at (900, 300), the popup is placed at
            // (876, 324).
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] - view.getWidth()/2, location[1] + view.getHeight()/2);
        }
    }

    /**
     * An accepted reply (isSolved) cannot be deleted and only shows a toast. Otherwise the actual
     * deletion is left to the listener, and this view does not remove itself.
     */
    public void onDeleteConfirmed(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
        if(reply.isSolved) {
            Toast.makeText(getContext(), getContext().getString(R.string.acceptedReplyNotRemove), Toast.LENGTH_SHORT).show();
        } else {
            if(listener != null) {
                listener.onRequestDelete(CubeEnums.Stuff.Reply, reply.id);
            }
        }
    }

    /**
     * Reporting is handled entirely by the listener; this view only dismisses the menu.
     */
    public void onReportConfirmed(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
        if(listener != null) {
            listener.onRequestReport(CubeEnums.Stuff.Reply, reply.id);
        }
    }

    @Click
    void onCommentClick(View view) {
        if(listener != null) {
            listener.onCommentClick(reply);
        }
    }

    /**
     * Tapping the touch anchor, the body text, the comment section or the single image all count
     * as selecting the reply.
     */
    @Click({R.id.popupTouchAnchor, R.id.contentText, R.id.commentSection, R.id.imageView})
    void onReplyClick() {
        if(listener != null) listener.onReplySelect(reply);
    }

    @Click
    void onProfileClick(View view) {
        if(listener != null) {
            listener.onProfileView(reply.userId);
        }
    }

    /**
     * Inflates with root only for layout params; attachToRoot is false, so the anchor's children
     * are unchanged. Being focusable and outside-touchable with a non-null background lets a tap
     * outside the popup dismiss it.
     */
    private PopupWindow createMenuPopup(LayoutInflater inflater, ViewGroup root) {
        PopupWindow popupWindow = null;
        if(inflater != null && root != null) {
            View contentView = inflater.inflate(R.layout.item_menu, root, false);

            popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setAnimationStyle(-1);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());

        }
        return popupWindow;
    }

    /**
     * replyId is used only for the request; the callbacks read reply.id from the field.
     */
    private void postReaction(final int replyId, CubeEnums.Reaction reaction) {
        FendevoCubeApi2.getInstance().PostReplyReaction(getContext(), replyId, reaction, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                logger.d("답변에 스티커 부착 성공!");

                try {
                    // The sticker shown is the value the server returns under "Reaction", not the
                    // button that was tapped. A missing key or an unknown enum name is caught and
                    // printed, and the prompt stays hidden.
                    CubeEnums.Reaction reaction = CubeEnums.Reaction.valueOf(response.getString("Reaction"));
                    if (listener != null) {
                        listener.onReactionSelect(reply.id, reaction);
                    }
                    setReactionSticker(reaction);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String responseString) {
                super.onFailure(statusCode, headers, responseString);
                logger.e("답변에 스티커 부착 실패 : " + statusCode);

                // The prompt was hidden before sending, so it is shown again to let the user pick
                // once more; a toast then reports the status code.
                try {
                    if(reactionPrompt != null) {
                        reactionPrompt.setVisibility(VISIBLE);
                    }

                    ToastUtil.show(getContext(), statusCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void deleteReaction(final int replyId) {
        FendevoCubeApi2.getInstance().DeleteReplyReaction(getContext(), replyId, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Headers headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                logger.d("답변에 스티커 제거하기 성공!");

                // The listener is told first. Then, for the question author viewing someone else's
                // reply, the prompt comes back with the replier's name, the same rule bind uses,
                // so a new reaction can be chosen.
                try {
                    if(listener != null) {
                        listener.onRequestReactionDelete(reply.id);
                    }

                    if(reply.questionUserId == SimpleAccountInfo.getInstance(getContext()).getLoginUser().getId() &&
                            reply.userId != SimpleAccountInfo.getInstance(getContext()).getLoginUser().getId()) {
                        reactionPrompt.setVisibility(View.VISIBLE);
                        String userName = UserUtil.getDisplayName(getContext(), reply.user);
                        reactionPromptText.setText(String.format(getResources().getString(R.string.reply_reaction_title), userName));
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String responseString) {
                super.onFailure(statusCode, headers, responseString);
                logger.e("답변에 스티커 제거하기 실패 : " + statusCode);

                // The positive dialog button hid the sticker before the request, so a failed
                // delete restores it and shows a toast for the status code.
                try {
                    if (reactionLayout != null) {
                        reactionLayout.setVisibility(VISIBLE);
                    }

                    ToastUtil.show(getContext(), statusCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
