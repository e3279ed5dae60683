/*
 * Renders one answer to a question: its images, text, author line, reaction sticker and a short
 * comment list. Taps are passed to a ReplyResultListener, while reaction changes are sent to the
 * server directly. bind() fills each section from a ReplyResult and records how many comment rows
 * it drew. addTempCommentView, updateTempCommentView and failedToUpdateTempCommentView then manage
 * placeholder comment rows against that count. setOnReplyItemViewListener and hideTheMoreComment
 * must be called before bind, because bind hands the listener to the user icon and comment rows
 * and reads the collapse flag while drawing. Adding or removing a reaction hides or shows the
 * sticker and picker right away, and restores them when the request fails.
 */
package com.fenvonia.app.fendevo.view.item;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.danielpark.httpconnection.handler.AsyncHttpResponseHandler;
import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.image.ImageResult;
import com.fenvonia.api.api.model.v2.reply.ReplyCommentResult;
import com.fenvonia.api.api.model.v2.reply.ReplyResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.listener.reply.ReplyResultListener;
import com.fenvonia.app.fendevo.listener.tutor.OnTutorReplyProfileListener;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.question.QuestionApiServiceClient;
import com.fenvonia.app.fendevo.page.list.ImageViewPagerAdapter;
import com.fenvonia.app.fendevo.util.ActivityUtil;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.DeviceUtil;
import com.fenvonia.app.fendevo.util.DialogUtil;
import com.fenvonia.app.fendevo.util.ImageUtil;
import com.fenvonia.app.fendevo.util.Logger;
import com.fenvonia.app.fendevo.util.PopupDialog;
import com.fenvonia.app.fendevo.util.ShareResolver;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.UserUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.app.fendevo.util.linkUrl.LinkUtil;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;
import com.fenvonia.app.fendevo.view.imageInnerZoom.InnerZoomAndTouch;
import com.fenvonia.app.fendevo.view.reply.ReplyComment2ItemViewGroup;
import com.fenvonia.app.fendevo.view.reply.ReplyComment2ItemViewGroup_;

import java.util.ArrayList;

import net.fendevo.library.builder.DialogUtilInput;

import okhttp3.Headers;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.json.JSONObject;

@EViewGroup(R.layout.item_reply_2)
public class ReplyItemView2 extends RelativeLayout {

    private Logger logger = Logger.getInstance();
    @ViewById
    View topDivider;

    @ViewById
    RelativeLayout profileLayout;
    @ViewById
    RoundedImageView userIcon;
    /**
     * bapullerBadge and extraBadge are the two badges adjustNameLayout may move below the name;
     * when both are visible, extraBadge is the one moved.
     */
    @ViewById
    TextView userName, dateText, bapullerBadge, extraBadge;

    @ViewById
    RelativeLayout contentLayout;
    @ViewById
    ImageView iconImage;
    @ViewById
    RelativeLayout reactionLayout;
    @ViewById
    ImageView reactionSticker;
    @ViewById
    TextView reactionText, commentCountText, readMoreText;
    @ViewById
    TextView writeCommentButton;
    @ViewById
    ImageView singleImage;
    @ViewById
    ViewPager imagePager;
    @ViewById
    TextView contentText;
    @ViewById
    LinearLayout reactionSelectLayout;
    @ViewById
    TextView reactionTitleText;

    @ViewById
    RelativeLayout commentsLayout;
    @ViewById
    LinearLayout commentListLayout;

    @ViewById
    LinearLayout footerLayout;

    @ViewById
    RelativeLayout refQuestionLayout;
    @ViewById
    TextView titleText;

    @Pref
    DefaultPrefs_ prefs;

    LayoutInflater inflater;
    /**
     * The reply last passed to bind. Click handlers and network callbacks read this field when
     * they fire, so they act on whatever reply is bound at that moment, not the one bound when the
     * request started.
     */
    ReplyResult reply;

    /**
     * Created lazily in bind the first time a koKR user sees a reply with a referenced question,
     * then kept for the life of the view.
     */
    QuestionApiServiceClient questionApiClient;

    /**
     * Set through setOnReplyItemViewListener; every method call on it below is null-checked, so a
     * view without a listener ignores the taps that need one.
     */
    ReplyResultListener replyListener;
    OnTutorReplyProfileListener tutorProfileListener;

    /**
     * False by default, which means collapsed: only the last three comments are drawn and a
     * read-more label counts the rest. hideTheMoreComment(false) switches to drawing all of them.
     */
    private boolean showMoreComments = false;
    /**
     * Number of comment rows present right after the last bind; updateTempCommentView subtracts it
     * from the current row count to learn how many placeholder rows were added since.
     */
    private int boundCommentRows = 0;

    /**
     * Child views are not injected at this point, so all setup happens in bind.
     */
    public ReplyItemView2(Context context) {
        super(context);
    }

    /**
     * Meant to run again each time the view is reused. It resets image, question link, text,
     * reaction picker, sticker and comment visibility before setting them again.
     */
    public void bind(final ReplyResult reply, LayoutInflater inflater, int imageWidth, int imageHeight) {
        this.inflater = inflater;
        this.reply = reply;

        // 이미지 삽입
        singleImage.setVisibility(GONE);
        imagePager.setVisibility(GONE);
        // Both image views were hidden just above, so a reply without images shows neither.
        // Exactly one image goes to singleImage, and two or more go to the pager.
        if (reply.hasImage()) {
            if (reply.getReplyImages().size() == 1) {
                singleImage.setVisibility(VISIBLE);
                int imageResizedWidth = imageWidth;
                int imageResizedHeight = imageWidth;

                // Above a ratio of 1.5 the view stays square at imageWidth and the request width
                // is recomputed from the image's width and height. Otherwise the view height
                // follows the ratio: imageWidth 600 and ratio 1.2 give a 600 by 720 view and a 600
                // by 720 request.
                if (reply.getReplyImages().get(0).getSizeRatio() > 1.5) {
                    ImageUtil.resizeImageView(singleImage, imageWidth, imageWidth);
                    imageResizedWidth = (int) (imageWidth * (double) (reply.getReplyImages().get(0).getWidth() / reply.getReplyImages().get(0).getHeight()));
                } else {
                    ImageUtil.resizeImageView(singleImage, imageWidth, (int) (imageWidth * reply.getReplyImages().get(0).getSizeRatio()));
                    imageResizedHeight = (int) (imageWidth * reply.getReplyImages().get(0).getSizeRatio());
                }

                // Only positive sizes are handed to override. A zero or negative result, such as
                // ratio 0 giving height 0, falls through to the same load with no override.
                if (imageResizedWidth > 0 && imageResizedHeight > 0) {
                    Glide.with(getContext()).load(reply.getReplyImages().get(0).getOriginalFilename())
                            .listener(new RequestListener() {
                                @Override
                                public boolean onException(Exception e,
                                                           Object model,
                                                           Target target,
                                                           boolean isFirstResource) {
                                    return handleException(e, (String) model, target, isFirstResource);
                                }

                                @Override
                                public boolean onResourceReady(Object resource,
                                                               Object model,
                                                               Target target,
                                                               boolean isFromMemoryCache,
                                                               boolean isFirstResource) {
                                    return handleResourceReady((GlideDrawable) resource, (String) model, target, isFromMemoryCache, isFirstResource);
                                }

                                public boolean handleException(Exception e,
                                                               String model,
                                                               Target<GlideDrawable> target,
                                                               boolean isFirstResource) {
                                    return false;
                                }

                                public boolean handleResourceReady(final GlideDrawable resource,
                                                                   final String model,
                                                                   Target<GlideDrawable> target,
                                                                   boolean isFromMemoryCache,
                                                                   boolean isFirstResource) {
                                    // Once the drawable is ready, the same URL is handed to
                                    // InnerZoomAndTouch for zoom and touch handling on
                                    // singleImage. A failure there is only printed, so the loaded
                                    // picture still shows.
                                    try {
                                        InnerZoomAndTouch.applyPhotoView(getContext(), reply.getReplyImages().get(0).getOriginalFilename(), singleImage);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    return false;
                                }
                            })
                            .override(imageResizedWidth, imageResizedHeight)
                            .into(singleImage);
                } else {
                    // Same listener as above but without override, so Glide sizes the request from
                    // the target view itself.
                    Glide.with(getContext())
                            .load(reply.getReplyImages().get(0).getOriginalFilename())
                            .listener(new RequestListener() {
                                @Override
                                public boolean onException(Exception e,
                                                           Object model,
                                                           Target target,
                                                           boolean isFirstResource) {
                                    return handleException(e, (String) model, target, isFirstResource);
                                }

                                @Override
                                public boolean onResourceReady(Object resource,
                                                               Object model,
                                                               Target target,
                                                               boolean isFromMemoryCache,
                                                               boolean isFirstResource) {
                                    return handleResourceReady((GlideDrawable) resource, (String) model, target, isFromMemoryCache, isFirstResource);
                                }

                                public boolean handleException(Exception e,
                                                               String model,
                                                               Target<GlideDrawable> target,
                                                               boolean isFirstResource) {
                                    return false;
                                }

                                public boolean handleResourceReady(final GlideDrawable resource,
                                                                   final String model,
                                                                   Target<GlideDrawable> target,
                                                                   boolean isFromMemoryCache,
                                                                   boolean isFirstResource) {
                                    try {
                                        InnerZoomAndTouch.applyPhotoView(getContext(), reply.getReplyImages().get(0).getOriginalFilename(), singleImage);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    return false;
                                }
                            })
                            .into(singleImage);
                }

            } else {
                imagePager.setVisibility(VISIBLE);
                // URLs are added in list order, so pager page n shows image n. A new adapter is
                // built on every bind, which drops the previous reply's pages.
                ImageViewPagerAdapter adapter = new ImageViewPagerAdapter(getContext(), R.layout.item_question_image);
                for (ImageResult image : reply.getReplyImages()) {
                    adapter.addImageUrl(image.getOriginalFilename());
                }
                imagePager.setAdapter(adapter);
            }

        }

        // 답변에 질문 어깨걸기 기능 삽입
        if (reply.hasRefQuestionId() && SimpleAccountInfo.getInstance(getContext()).getLoginUser().getLocale() == CubeEnums.FendevoLocale.koKR) {
            // Strips the go-link for the referenced question from the text and writes the result
            // back into the model. The body section below, and any later bind of the same object,
            // see the cleaned text.
            reply.setText(ShareResolver.cleanGoUrlFromText(reply.getText(), CubeEnums.Stuff.Question, reply.getRefQuestionId()));
            if (questionApiClient == null)
                questionApiClient = ApiServiceGenerator.createService(QuestionApiServiceClient.class, CubeEnums.Server.v2);
            refQuestionLayout.setVisibility(VISIBLE);
        } else {
            refQuestionLayout.setVisibility(GONE);
        }


        // 본문 삽입
        if (Text.isNotEmpty(reply.getText())) {
            contentText.setText(reply.getText());
            contentText.setVisibility(VISIBLE);
            if (reply.hasImage()) {
                contentText.setPadding(0, ConvertUtil.convertDpToPixel(14.0f), 0, 0);
            }
            // Runs after setText so the links are built on the final displayed text.
            LinkUtil.addLink(contentText);
        } else {
            contentText.setText("");
            contentText.setVisibility(GONE);
        }

        // 유저정보 삽입
        if (reply.getUser() != null) {
            userName.setText(UserUtil.getDisplayNameWithGrade(getContext(), reply.getUser()));
            // setBapullerBadge fills the badge from the author's reply count, and its boolean
            // result decides whether the badge is shown.
            if (UserUtil.setBapullerBadge(this.bapullerBadge, reply.getUser().getReplyCount())) {
                this.bapullerBadge.setVisibility(VISIBLE);
            } else {
                this.bapullerBadge.setVisibility(GONE);
            }
            // Passes replyListener as it stands now, so the listener must be set before bind for
            // icon taps to reach it.
            UserUtil.setUserIconView(reply.getUser(), userIcon, replyListener);
        }

        dateText.setText(Text.toFriendlyDateTimeString(getContext(), reply.getGenerateTime(), getContext().getString(R.string.messageRightBefore)));

        // The picker appears only when all four conditions hold: the viewer asked the question,
        // the reply has an author, that author is not the viewer, and no reaction is set yet. For
        // example, an asker looking at their own answer never sees it.
        if (reply.getQuestionUserId() == SimpleAccountInfo.getInstance(getContext()).getLoginUser().getId()
                && reply.getUser() != null
                && reply.getUser().getId() != SimpleAccountInfo.getInstance(getContext()).getLoginUser().getId()
                && reply.getReaction() == CubeEnums.Reaction.None) {
            reactionSelectLayout.setVisibility(VISIBLE);
            reactionTitleText.setText(String.format(getResources().getString(R.string.reply_reaction_title), reply.getUser().getDisplayName()));
        } else {
            reactionSelectLayout.setVisibility(GONE);
        }

        // An existing reaction shows its sticker; Reaction.None hides the sticker layout.
        if (reply.getReaction() != CubeEnums.Reaction.None) {
            setReactionSticker(reply.getReaction());
        } else {
            reactionLayout.setVisibility(GONE);
        }
        // Old rows are removed first because the view may be rebound to another reply; without
        // this, rows from earlier binds would pile up.
        commentListLayout.removeAllViewsInLayout();
        // Visibility and the count label follow getCommentCount, while the rows come from
        // getReplyComments. A positive count with an empty list therefore shows the count but no
        // rows.
        if (reply.getCommentCount() > 0) {
            commentsLayout.setVisibility(VISIBLE);
            commentListLayout.setVisibility(VISIBLE);
            addReplyComments(reply, commentListLayout);
            setCommentCountView(reply.getCommentCount());
            readMoreText.setVisibility(GONE);
            // The label appears only when collapsed with more than three comments, and counts the
            // hidden ones: a count of 5 asks for the plural text for 2.
            if (!showMoreComments) {
                if (reply.getCommentCount() > 3) {
                    readMoreText.setVisibility(VISIBLE);
                    readMoreText.setText(getResources().getQuantityString(R.plurals.commentMore, reply.getCommentCount() - 3, reply.getCommentCount() - 3));

                }
            }
        } else {
            commentsLayout.setVisibility(GONE);
            commentListLayout.setVisibility(GONE);
        }

        // Taken after the rows are added; it is 0 when the reply has no comments.
        boundCommentRows = commentListLayout.getChildCount();

        // Posted so adjustNameLayout runs after the next layout pass, when contentLayout has a
        // measured width.
        contentLayout.post(this::adjustNameLayout);
    }

    // Moves the visible badge below the user name when the content is too wide
    public void adjustNameLayout() {
        try {
            // The limit is the screen width minus 150dp; on a 1080px screen where 150dp is 450px,
            // content wider than 630px triggers the move. Layout errors are logged and ignored.
            int clientWidth = DeviceUtil.getResolutionWidth(getContext()) - ConvertUtil.convertDpToPixel(150);
            if (contentLayout.getMeasuredWidth() > clientWidth) {
                RelativeLayout.LayoutParams params;
                // Only one badge moves: extraBadge when it is visible, otherwise bapullerBadge. It
                // is placed under the name and after dateText, and END_OF is added on API 17 and
                // up, where that rule exists.
                if (extraBadge.getVisibility() == VISIBLE) {
                    params = (RelativeLayout.LayoutParams) extraBadge.getLayoutParams();
                    params.addRule(RelativeLayout.BELOW, userName.getId());
                    params.addRule(RelativeLayout.RIGHT_OF, dateText.getId());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        params.addRule(RelativeLayout.END_OF, dateText.getId());
                    }
                    extraBadge.setLayoutParams(params);
                } else if (bapullerBadge.getVisibility() == VISIBLE) {
                    params = (RelativeLayout.LayoutParams) bapullerBadge.getLayoutParams();
                    params.addRule(RelativeLayout.BELOW, userName.getId());
                    params.addRule(RelativeLayout.RIGHT_OF, dateText.getId());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        params.addRule(RelativeLayout.END_OF, dateText.getId());
                    }
                    bapullerBadge.setLayoutParams(params);
                }
            }
        } catch (Exception e) {
            logger.e(e.toString());
        }
    }

    /**
     * Inverted setter: true collapses to the last three comments, false shows them all. bind and
     * addReplyComments read the flag, so the change takes effect on the next bind.
     */
    public void hideTheMoreComment(boolean isHidden) {
        showMoreComments = !isHidden;
    }

    public void hideWriteCommentButton() {
        try {
            writeCommentButton.setVisibility(GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideReadMoreView() {
        try {
            readMoreText.setVisibility(GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends a placeholder row for a comment still being sent and returns its index. Pass that
     * index to updateTempCommentView or failedToUpdateTempCommentView.
     */
    public int addTempCommentView(ReplyCommentResult newComment) {
        // 레이어 보이기
        commentsLayout.setVisibility(VISIBLE);
        commentListLayout.setVisibility(VISIBLE);

        ReplyComment2ItemViewGroup itemView = ReplyComment2ItemViewGroup_.build(getContext());
        itemView.setOnReplyCommentItemViewListener(replyListener);
        itemView.addTempBind(newComment);
        // The tag holds the comment id; updateTempCommentView replaces it with the id of the
        // comment the server returns.
        itemView.setTag(newComment.getId());

        // Appending at the end keeps earlier indices stable. The returned position stays valid
        // until a row before it is removed or bind clears all rows.
        int position = commentListLayout.getChildCount();
        commentListLayout.addView(itemView, position);

        return position;
    }

    public void updateTempCommentView(int position, ReplyCommentResult realComment) {
        // A null result returns early, leaving the placeholder row as it is.
        if (realComment == null)
            return;

        // The bounds check covers a rebind that cleared the rows after the placeholder was added.
        if (commentListLayout.getChildCount() > position) {
            // The cast holds for every row this class adds, since each is a
            // ReplyComment2ItemViewGroup.
            ReplyComment2ItemViewGroup itemView = (ReplyComment2ItemViewGroup) commentListLayout.getChildAt(position);
            itemView.updateTempBind(realComment, true);
            // Example: a count of 4 with three rows drawn at bind gives boundCommentRows 3; one
            // placeholder makes 4 rows, so the label shows 4 + 4 - 3 = 5.
            itemView.setTag(realComment.getId());
            // After the real comment arrives, the count is reply.getCommentCount() plus the rows
            // added since the last bind.
            setCommentCountView(reply.getCommentCount() + commentListLayout.getChildCount() - boundCommentRows);
        }

    }

    /**
     * Marks the placeholder as failed through updateTempBind(null, false). The row stays and the
     * count label is left unchanged.
     */
    public void failedToUpdateTempCommentView(int position) {
        if (commentListLayout.getChildCount() > position) {
            ReplyComment2ItemViewGroup itemView = (ReplyComment2ItemViewGroup) commentListLayout.getChildAt(position);
            itemView.updateTempBind(null, false);
        }
    }

    /**
     * Makes the sticker layout visible, then picks the image, label and text color for the
     * reaction. A value outside the four cases only makes the layout visible.
     */
    void setReactionSticker(CubeEnums.Reaction reaction) {
        reactionLayout.setVisibility(VISIBLE);
        switch (reaction) {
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
        }
    }

    /**
     * A count of zero or less hides the label. Otherwise the plural text is built and the number
     * inside it is highlighted: with 5, the "5" in the formatted string is highlighted.
     */
    void setCommentCountView(int count) {
        if (count > 0) {
            commentCountText.setVisibility(VISIBLE);
            String text = getResources().getQuantityString(R.plurals.reply_comment_count, count, count);

            commentCountText.setText(Text.makeHighlightSpannable(text, String.valueOf(count), 0, 0, true));
        } else
            commentCountText.setVisibility(GONE);
    }

    /**
     * Rows come from the comment list, not from the count; a null or empty list adds nothing.
     */
    private void addReplyComments(ReplyResult replyItem, ViewGroup commentLayout) {
        ArrayList<ReplyCommentResult> comments = replyItem.getReplyComments();
        if (comments == null || comments.isEmpty())
            return;

        int lastDisplayedCommentIndex = comments.size();
        // Collapsed mode starts at max(0, size - 3) to draw only the last three: 5 comments draw
        // indices 2 to 4, while 2 comments draw both.
        int i = !showMoreComments ? (Math.max(0, comments.size() - 3)) : 0;

        for (; i < lastDisplayedCommentIndex; i++) {
            // Each row gets the current listener and uses its comment id as tag, as placeholder
            // rows do.
            ReplyComment2ItemViewGroup itemView = ReplyComment2ItemViewGroup_.build(getContext());
            itemView.setOnReplyCommentItemViewListener(replyListener);
            itemView.bind(comments.get(i));
            itemView.setTag(comments.get(i).getId());

            int position = commentLayout.getChildCount();

            commentLayout.addView(itemView, position);
        }
    }

    /**
     * Call before bind; the user icon and the comment rows receive the listener during bind.
     */
    public void setOnReplyItemViewListener(ReplyResultListener listener) {
        this.replyListener = listener;
    }

    public void setOnTutorReplyProfileListener(OnTutorReplyProfileListener listener) {
        tutorProfileListener = listener;
    }

    @Click({R.id.linearLayoutReactionBrilliant,
            R.id.linearLayoutReactionPrecise,
            R.id.linearLayoutReactionThankful,
            R.id.linearLayoutReactionKind
    })
    void onReactionClick(View view) {
        // Each case tells the listener first, hides the picker, then posts. The sticker is drawn
        // only after the server answers, and the picker comes back if the post fails.
        switch (view.getId()) {
            case R.id.linearLayoutReactionBrilliant:
                if (replyListener != null)
                    replyListener.onReactionSelectForView(CubeEnums.Reaction.Brilliant);
                if (reactionSelectLayout != null)
                    reactionSelectLayout.setVisibility(GONE);
                postReaction(reply.getId(), CubeEnums.Reaction.Brilliant);
                break;
            case R.id.linearLayoutReactionPrecise:
                if (replyListener != null)
                    replyListener.onReactionSelectForView(CubeEnums.Reaction.Precise);
                if (reactionSelectLayout != null)
                    reactionSelectLayout.setVisibility(GONE);
                postReaction(reply.getId(), CubeEnums.Reaction.Precise);
                break;
            case R.id.linearLayoutReactionThankful:
                if (replyListener != null)
                    replyListener.onReactionSelectForView(CubeEnums.Reaction.Thankful);
                if (reactionSelectLayout != null)
                    reactionSelectLayout.setVisibility(GONE);
                postReaction(reply.getId(), CubeEnums.Reaction.Thankful);
                break;
            case R.id.linearLayoutReactionKind:
                if (replyListener != null)
                    replyListener.onReactionSelectForView(CubeEnums.Reaction.Kind);
                if (reactionSelectLayout != null)
                    reactionSelectLayout.setVisibility(GONE);
                postReaction(reply.getId(), CubeEnums.Reaction.Kind);
                break;
        }
    }

    @Click
    void onDeleteClick(View view) {
        // Only the question's asker gets past this check; other viewers return without a dialog.
        // If the id lookup throws, the dialog still opens.
        try {
            if (reply.getQuestionUserId() != SimpleAccountInfo.getInstance(getContext()).getLoginUser().getId())
                return;
        } catch (Exception e) {
            e.printStackTrace();
        }

        DialogUtil.showDefaultDialog(getContext(), new DialogUtilInput.Builder()
                        .setMessage(getContext().getString(R.string.reaction_sticker_delete_warning))
                        .setPositiveButtonText(getContext().getString(R.string.ok))
                        .setNegativeButtonText(getContext().getString(R.string.cancel))
                        .setClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // OK hides the sticker at once and then asks the server to remove
                                // it; deleteReaction shows it again on failure. Cancel only
                                // dismisses the dialog.
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        try {
                                            if (reactionLayout != null)
                                                reactionLayout.setVisibility(GONE);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        deleteReaction(reply.getId());
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        if (dialog != null)
                                            dialog.dismiss();
                                        break;
                                }
                            }
                        })
                        .build()
        );
    }

    @Click
    void onMoreClick(View v) {
        try {
            // Opens the item menu for this reply; any error while opening it is printed and
            // ignored.
            new PopupDialog<ReplyResult>().openPopupWindow(getContext(), reply, null, v, false, true,
                    new PopupDialog.OnPopupUtilListener<ReplyResult>() {
                        @Override
                        public void onDelete(ReplyResult reply) {
                            deleteReply(reply);
                        }

                        @Override
                        public void onModify(ReplyResult reply) {
                            modifyReply(reply);
                        }

                        @Override
                        public void onReport(ReplyResult reply) {
                            reportReply(reply);
                        }

                        @Override
                        public void onShare(ReplyResult reply) {
                            shareReply(reply);
                        }

                        public void deleteReply(ReplyResult reply) {
                            // An accepted reply cannot be removed, so a toast is shown instead.
                            // Otherwise the listener is asked to delete by the bound reply's id.
                            if (ReplyItemView2.this.reply.isSolved())
                                Toast.makeText(getContext(), getContext().getString(R.string.acceptedReplyNotRemove), Toast.LENGTH_SHORT).show();
                            else if (replyListener != null)
                                replyListener.onRequestDelete(CubeEnums.Stuff.Reply, ReplyItemView2.this.reply.getId());
                        }

                        // Modify passes the reply handed back by the popup, while delete and
                        // report use the bound reply's id.
                        public void modifyReply(ReplyResult reply) {
                            if (replyListener != null) {
                                replyListener.onOpenModifyDialog(reply);
                            }
                        }

                        public void reportReply(ReplyResult reply) {
                            if (replyListener != null)
                                replyListener.onRequestReport(CubeEnums.Stuff.Reply, ReplyItemView2.this.reply.getId());
                        }

                        public void shareReply(ReplyResult reply) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Click
    void onCommentClick(View v) {
        if (replyListener != null)
            replyListener.onCommentClick(ReplyItemView2.this.reply);
    }

    @Click
    void onProfileClick(View v) {
        // Profile taps are forwarded only when the reply has an author.
        if (replyListener != null && reply.getUser() != null)
            replyListener.onProfileView(reply.getUser().getId());
    }

    @Click({R.id.contentText, R.id.contentLayout, R.id.imagePager, R.id.singleImage})
    void onReplyClick() {
        // A tap on the text, the content area, the pager or the single image all select the reply.
        if (replyListener != null)
            replyListener.onReplySelect(reply);
    }

    @Click
    void onAutoAnswerClick() {
        // In dev API builds a notice with the referenced question id is shown before navigating.
        if (CommonValue.IS_DEV_API)
            Toast.makeText(getContext(), "개발 버전의 경우 삭제된 질문 혹은 올바르지 않은 질문이 보일 수 있습니다. QuestionId " + reply.getRefQuestionId() + "로 이동합니다.", Toast.LENGTH_SHORT).show();
        // Opens a web view on the app URI built from the referenced question id, titled with the
        // auto-answer header.
        ActivityUtil.openWebView(getContext(), ShareResolver.getAppUri(ShareResolver.Schema.fendevo, ShareResolver.UriHost.questions, null, reply.getRefQuestionId()),
                getContext().getString(R.string.auto_answer_header));
    }

    /**
     * Sends the chosen reaction. The sticker drawn on success comes from the server's Reaction
     * field, not from the argument.
     */
    private void postReaction(int replyId, CubeEnums.Reaction reaction) {
        FendevoCubeApi2.getInstance().PostReplyReaction(getContext(), replyId, reaction, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                logger.d("답변에 스티커 부착 성공!");

                try {
                    // valueOf needs an exact enum name. A missing or unknown value throws, the
                    // error is printed, and neither the listener nor the sticker is updated.
                    CubeEnums.Reaction reaction = CubeEnums.Reaction.valueOf(response.getString("Reaction"));
                    if (replyListener != null)
                        replyListener.onReactionSelect(reply.getId(), reaction);
                    setReactionSticker(reaction);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String res) {
                super.onFailure(statusCode, headers, res);
                logger.e("답변에 스티커 부착 실패 : " + statusCode);
                // On failure the picker is shown again so another choice can be made, and a toast
                // for the status code appears.
                try {
                    if (reactionSelectLayout != null)
                        reactionSelectLayout.setVisibility(VISIBLE);
                    ToastUtil.show(getContext(), statusCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Removes the reaction on the server; the sticker was already hidden by the dialog handler.
     */
    private void deleteReaction(int replyId) {
        FendevoCubeApi2.getInstance().DeleteReplyReaction(getContext(), replyId, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, String res) {
                super.onSuccess(statusCode, headers, res);
                logger.d("답변에 스티커 제거하기 성공!");
                try {
                    // On success the listener is told, and the picker returns under the same asker
                    // and other-author test bind uses, minus the no-reaction check. Any exception
                    // in this block is swallowed without logging.
                    if (replyListener != null)
                        replyListener.onRequestReactionDelete(reply.getId());
                    if (reply.getQuestionUserId() == (SimpleAccountInfo.getInstance(getContext()).getLoginUser().getId())
                            && reply.getUser() != null && reply.getUser().getId() != SimpleAccountInfo.getInstance(getContext()).getLoginUser().getId()) {
                        reactionSelectLayout.setVisibility(VISIBLE);
                        // The name comes from UserUtil.getDisplayName here, while bind takes
                        // getDisplayName from the user object directly.
                        String name = UserUtil.getDisplayName(getContext(), reply.getUser());
                        reactionTitleText.setText(String.format(getResources().getString(R.string.reply_reaction_title), name));
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onFailure(int statusCode, Headers headers, String res) {
                super.onFailure(statusCode, headers, res);
                logger.e("답변에 스티커 제거하기 실패 : " + statusCode);
                // When removal fails, the sticker layout is shown again, since the reaction was
                // not removed, and a toast for the status code appears.
                try {
                    if (reactionLayout != null)
                        reactionLayout.setVisibility(VISIBLE);
                    ToastUtil.show(getContext(), statusCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
