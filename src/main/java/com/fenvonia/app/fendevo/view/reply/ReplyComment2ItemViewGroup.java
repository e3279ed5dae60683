/*
 * Shows one reply comment row (avatar, display name, friendly time and linked text) and tracks a
 * comment while it is being sent. bind fills the views, keeps the comment in a field and sets it
 * as the tag of commentInfoLayout. addTempBind shows the row in a pending state, and
 * updateTempBind later shows the server's version or a failure state. The retry icon sends the
 * stored comment again through postReply, whose callbacks end in updateTempBind. A long press
 * opens a copy menu whose other entry is delete or report, and the choice goes to the listener.
 */
package com.fenvonia.app.fendevo.view.reply;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CommentResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.ReplyComment;
import com.fenvonia.api.api.model.v2.reply.ReplyCommentResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.listener.comment.ReplyCommentResultListener;
import com.fenvonia.app.fendevo.util.DialogUtil;
import com.fenvonia.app.fendevo.util.Logger;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.UserUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.app.fendevo.util.linkUrl.LinkUtil;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.Headers;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.LongClick;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EViewGroup(R.layout.item_comment3)
public class ReplyComment2ItemViewGroup extends RelativeLayout {

    @ViewById
    RelativeLayout commentInfoLayout;

    @ViewById
    RoundedImageView userIcon;

    @ViewById
    TextView userName;
    @ViewById
    TextView timeText;

    @ViewById
    TextView commentText;

    @ViewById
    DilatingDotsProgressBar progressBar;

    @ViewById
    LinearLayout failureIconContainer;
    @ViewById
    ImageView replyIcon;
    @ViewById
    ImageView clearIcon;

    /**
     * May be null; every path that uses it checks first, so without a listener profile, report and
     * delete requests do nothing.
     */
    ReplyCommentResultListener listener;
    /**
     * Latest comment passed to bind; postReply reads its reply id and text when the user retries.
     */
    ReplyCommentResult replyComment;
    private Logger logger = Logger.getInstance();

    public ReplyComment2ItemViewGroup(Context context) {
        super(context);
    }

    public void setOnReplyCommentItemViewListener(ReplyCommentResultListener listener) {
        this.listener = listener;
    }

    /**
     * Exceptions are caught and printed, so a partial bind can leave some fields from the previous
     * comment. The face image is loaded only when the user has one; otherwise the default icon is
     * shown.
     */
    public void bind(ReplyCommentResult replyComment) {

        try {
            this.replyComment = replyComment;
            if (replyComment.getUser() != null && replyComment.getUser().hasFaceImage()) {
                Glide.with(getContext())
                        .load(replyComment.getUser().getFaceImage())
                        .bitmapTransform(new CropCircleTransformation(getContext()))
                        .placeholder(R.drawable.ic_default_icon)
                        .into(userIcon);
            } else {
                // Clearing the Glide request first stops an earlier image load for a reused row
                // from replacing the default icon when it finishes.
                Glide.clear(userIcon);
                userIcon.setImageResource(R.drawable.ic_default_icon);
            }

            // onProfileClick and onCommentLongClick read this tag rather than the field, so it
            // must be set for them to act on this comment.
            commentInfoLayout.setTag(replyComment);
            userName.setText(UserUtil.getDisplayName(getContext(), replyComment.getUser()));
            commentInfoLayout.setBackgroundResource(R.drawable.selector_bg_rect_round_trans);
            timeText.setText(Text.toFriendlyDateTimeString(getContext(), replyComment.getGenerateTime(), getContext().getString(R.string.messageRightBefore)));
            commentText.setText(replyComment.getText());
            // Runs after setText so the links are added to the new comment text.
            LinkUtil.addLink(commentText);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pending state: the text is hidden with INVISIBLE, which keeps its space, and the dots run
     * until updateTempBind is called.
     */
    public void addTempBind(ReplyCommentResult replyComment) {
        try {
            logger.d("답변 temporary 댓글 추가");
            bind(replyComment);
            commentText.setVisibility(View.INVISIBLE);
            progressBar.showNow();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success with a non-null result the row is rebound with the server's copy; otherwise the
     * old data stays and the failure icon and red text are shown. Both paths stop the dots and
     * show the text again.
     */
    public void updateTempBind(ReplyCommentResult replyComment, boolean isUpdateSucceed) {
        try {
            logger.d("답변 temporary 댓글에 real 데이터 적용");
            if (isUpdateSucceed && replyComment != null) {
                bind(replyComment);
                failureIconContainer.setVisibility(View.GONE);
                // The colour is reset here because an earlier failed attempt may have left the
                // text red.
                commentText.setTextColor(getContext().getResources().getColor(R.color.Black_424242));
            } else {
                failureIconContainer.setVisibility(View.VISIBLE);
                commentText.setTextColor(getContext().getResources().getColor(R.color.red_fendevo));
            }
            progressBar.hideNow();
            commentText.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Click
    void onProfileClick() {
        try {
            if (listener != null) {
                // Uses the user id of the tagged comment, so it follows the last bind.
                ReplyCommentResult replyComment = (ReplyCommentResult) commentInfoLayout.getTag();
                listener.onProfileView(replyComment.getUser().getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the row back into the pending state that addTempBind uses, then sends again; the result
     * comes back through updateTempBind.
     */
    @Click
    void onRetryClick() {
        try {
            failureIconContainer.setVisibility(View.GONE);
            commentText.setVisibility(View.INVISIBLE);
            progressBar.showNow();
            postReply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Click
    void onClearClick() {
        try {

            // Hides the whole row locally only; no request is sent.
            setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @LongClick(R.id.relativeLayoutCommentInfo)
    void onCommentLongClick(View view) {
        if (view.getTag() instanceof ReplyCommentResult) {
            ReplyCommentResult replyComment = (ReplyCommentResult) view.getTag();

            String[] menuList;
            // The user gets Delete instead of Report only when the comment's user id equals the
            // logged-in user's id; a comment with no user gets Report.
            if (replyComment.getUser() != null && replyComment.getUser().getId() == SimpleAccountInfo.getInstance(getContext()).getLoginUser().getId()) {
                menuList = new String[]{getContext().getString(android.R.string.copy), getContext().getString(R.string.commentDelete)};
            } else {
                menuList = new String[]{getContext().getString(android.R.string.copy), getContext().getString(R.string.menuReportAbuse)};
            }

            // The lambda captures this menuList and comment, so the handler matches labels against
            // the same list the dialog showed.
            DialogUtil.createTextSelectionClickDialog(getContext(), null, menuList,
                    (dialog, which) -> onContextMenuSelected(menuList, replyComment, dialog, which)
            ).show();
        }
    }

    /**
     * The choice is matched by label text, not by position, because position 1 is Delete in one
     * menu and Report in the other. Copy takes the text shown in commentText, not the model's
     * text.
     */
    public void onContextMenuSelected(String[] menuList, ReplyCommentResult replyComment, DialogInterface dialog, int which) {
        if (menuList[which].contentEquals(getContext().getString(android.R.string.copy))) {
            Text.copyToClipboard(getContext(), Text.ClipboardType.Text, commentText.getText().toString());
        } else if (menuList[which].contentEquals(getContext().getString(R.string.menuReportAbuse))) {
            if (listener != null) {
                listener.onRequestReport(CubeEnums.Stuff.ReplyComment, replyComment.getId());
            }
        } else if (menuList[which].contentEquals(getContext().getString(R.string.commentDelete))) {
            if (listener != null) {
                listener.onRequestCommentDelete(replyComment.getReplyId(), replyComment.getId());
            }
        }
    }


    /**
     * Builds a new request from the stored comment, with DocType.None and the logged-in user's
     * locale. The reply arrives asynchronously: on success the JSON is parsed and the row rebound,
     * on failure the row is marked failed and a toast shows the status code.
     */
    private void postReply() {
        ReplyComment reply = new ReplyComment();
        reply.replyId = replyComment.getReplyId();
        reply.text = replyComment.getText();
        reply.docType = CubeEnums.DocType.None;
        reply.locale = SimpleAccountInfo.getInstance(getContext()).getLoginUser().getLocale();

        FendevoCubeApi2.getInstance()
                .PostReplyComment(
                        getContext(), reply,
                        new JsonHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                                super.onSuccess(statusCode, headers, response);
                                logger.d("코멘트 쓰기 성공");

                                try {
                                    // The JSON goes first through CommentResult and is then
                                    // converted to the ReplyCommentResult that updateTempBind
                                    // takes.
                                    ReplyCommentResult replycomment = CommentResult.toConvert(CommentResult.FromJson(response));
                                    updateTempBind(replycomment, true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Headers headers, String responseString) {
                                super.onFailure(statusCode, headers, responseString);
                                logger.e("코멘트 쓰기 실패 : " + statusCode);

                                try {
                                    updateTempBind(null, false);
                                    // Uses the outer view's context explicitly because this code
                                    // runs inside the anonymous handler.
                                    ToastUtil.show(ReplyComment2ItemViewGroup.this.getContext(), statusCode);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
    }

}
