/*
 * Backs a talk detail screen in which an optional header shows the talk post, the middle rows show
 * its comments and an optional footer offers to show further comments. The header exists while
 * mHeaderData is set, and the footer exists while mNextDataList is non-empty. Each of the three
 * holder kinds receives itemClickListener when it is created and is bound by the matching overload
 * of onConfigureViewHolder. Comment rows change their look for failed and temporary comments, and
 * changeTempToRealComment swaps a temporary comment for its real result and refreshes only that
 * row.
 */
package com.fenvonia.app.fendevo.adapter.recyclerview.talk;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CommentResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.TalkResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.viewholder.board.BoardDetailCommentViewHolder;
import com.fenvonia.app.fendevo.adapter.viewholder.board.BoardDetailFooterViewHolder;
import com.fenvonia.app.fendevo.adapter.viewholder.board.BoardDetailHeaderViewHolder;
import com.fenvonia.app.fendevo.listener.board.OnBoardDetailItemClickListener;
import com.fenvonia.app.fendevo.model.board.TalkDetailHeader;
import com.fenvonia.app.fendevo.util.DateUtil;
import com.fenvonia.app.fendevo.util.ImageResizingUtil;
import com.fenvonia.app.fendevo.util.UserUtil;
import com.fenvonia.app.fendevo.util.ViewUtil;
import com.fenvonia.app.fendevo.util.linkUrl.LinkUtil;

import net.fendevo.library.adapter.HeaderSimpleRecyclerViewAdapter;
import net.fendevo.library.util.StringUtil;

public class TalkDetailRecyclerAdapter extends HeaderSimpleRecyclerViewAdapter<CommentResult, TalkDetailHeader, Void> {
    /**
     * This listener is handed to each holder in its constructor, so holders created before it is
     * set receive the earlier value.
     */
    private OnBoardDetailItemClickListener itemClickListener;

    public void setOnBoardDetailItemClickListener(OnBoardDetailItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public boolean useHeader() {
        return mHeaderData != null;
    }

    @Override
    public boolean useFooter() {
        // The footer row appears only while more comments are waiting in mNextDataList.
        return !StringUtil.isNullorEmpty(mNextDataList);
    }

    @Override
    public int getHeaderCount() {
        return useHeader() ? 1 : 0;
    }

    @Override
    public int getFooterCount() {
        return useFooter() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_board_detail_header, viewGroup, false);
        return new BoardDetailHeaderViewHolder(view, itemClickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_board_detail_footer, viewGroup, false);
        return new BoardDetailFooterViewHolder(view, itemClickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateBasicViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_board_detail_comment, parent, false);
        return new BoardDetailCommentViewHolder(view, itemClickListener);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        onConfigureViewHolder((BoardDetailHeaderViewHolder) holder, position);
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
        onConfigureViewHolder((BoardDetailFooterViewHolder) holder, position);
    }

    @Override
    public void onBindBasicItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        onConfigureViewHolder((BoardDetailCommentViewHolder) holder, position);
    }

    /**
     * Binds the talk post held in mHeaderData. When the header carries no TalkResult, nothing is
     * bound and the holder keeps its earlier contents.
     */
    protected void onConfigureViewHolder(BoardDetailHeaderViewHolder holder, int position) {
        Context context = holder.itemView.getContext();

        TalkDetailHeader detail = mHeaderData;
        final TalkResult talkResult = detail.getTalkResult();
        if (talkResult != null) {
            // The post image view is always hidden, so the header shows only the post text.
            holder.getBoardDetailImage().setVisibility(View.GONE);

            holder.getBoardDetailText().setText(talkResult.getText());
            holder.getBoardDetailText().setTextColor(context.getResources().getColor(R.color.Black_424242));
            LinkUtil.addLink(holder.getBoardDetailText());
            ViewUtil.fixTextView(holder.getBoardDetailText());

            // When the display name is null, the nickname falls back to a label for left or
            // blocked users, and otherwise to the name taken without regard to user state. When
            // the user is null, the nickname is left untouched.
            if (talkResult.getUser() != null && talkResult.getUser().getDisplayName() == null) {
                if (talkResult.getUser().getUserState() == CubeEnums.UserState.Left) {
                    holder.getTextViewBoardUserNickName().setText(R.string.user_label_leftUser);
                } else if (talkResult.getUser().getUserState() == CubeEnums.UserState.Blocked) {
                    holder.getTextViewBoardUserNickName().setText(R.string.user_label_blockedUser);
                } else {
                    holder.getTextViewBoardUserNickName().setText(talkResult.getUser().getDisplayNameCarelessUserState());
                }
            } else if (talkResult.getUser() != null) {
                holder.getTextViewBoardUserNickName().setText(talkResult.getUser().getDisplayName());
            }

            // Any exception from the friendly formatter falls back to DateUtil's plain date for
            // the same generate time.
            try {
                holder.getTextViewBoardTime().setText(
                        Text.toFriendlyDateTimeString(context, talkResult.getGenerateTime(), context.getString(R.string.messageRightBefore)));

            } catch (Exception e) {
                holder.getTextViewBoardTime().setText(DateUtil.getDate(talkResult.getGenerateTime()));
            }

            if (talkResult.getUser() != null) {
                // setBapullerBadge fills the badge from the user's reply count, and its boolean
                // result decides whether the badge is visible.
                if (UserUtil.setBapullerBadge(holder.getTextViewBapullerBadge(), talkResult.getUser().getReplyCount())) {
                    holder.getTextViewBapullerBadge().setVisibility(View.VISIBLE);
                } else {
                    holder.getTextViewBapullerBadge().setVisibility(View.GONE);
                }
            }

            // When getUser() returns null, the call below throws inside this try, so the exception
            // is printed and the icon keeps whatever image it had. A user with a face image gets
            // it resized with 40, and any other user gets the default icon.
            try {
                if (talkResult.getUser().hasFaceImage()) {
                    Glide.with(context)
                            .load(ImageResizingUtil.getResizeImageUrl(context, talkResult.getUser().getFaceImage(), 40))
                            .into(holder.getImageViewBoardUserIcon());
                } else {
                    Glide.with(context)
                            .load(R.drawable.ic_default_icon)
                            .into(holder.getImageViewBoardUserIcon());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The comment count line is shown only for a positive count, filled into the comment
            // count format string.
            if (talkResult.getCommentCount() > 0) {
                holder.getBoardCommentCount().setText(context.getString(R.string.comment_label_commentCount, talkResult.getCommentCount()));
                holder.getBoardCommentCount().setVisibility(View.VISIBLE);
            } else {
                holder.getBoardCommentCount().setVisibility(View.GONE);
            }

            // When more comments remain, the show-rest control is revealed with its loading ring
            // set to INVISIBLE, which hides the ring but keeps its space in the layout.
            if (detail.hasNextComments()) {
                holder.getBoardDetailShowRestCommentsContainer().setVisibility(View.VISIBLE);
                holder.getBoardDetailShowRestComments().setVisibility(View.VISIBLE);
                holder.getProgressBarLoadingRing().setVisibility(View.INVISIBLE);
            } else {
                holder.getBoardDetailShowRestCommentsContainer().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Footer binding resets the loading ring to GONE and shows the button under the same condition
     * as useFooter, so a footer bound while it exists shows its button.
     */
    protected void onConfigureViewHolder(BoardDetailFooterViewHolder holder, int position) {
        Context context = holder.itemView.getContext();

        holder.getButtonComment().setText(context.getString(R.string.showNextComments));

        holder.getProgressBarLoadingRing().setVisibility(View.GONE);
        holder.getButtonComment().setVisibility(StringUtil.isNullorEmpty(mNextDataList) ? View.GONE : View.VISIBLE);
    }

    protected void onConfigureViewHolder(BoardDetailCommentViewHolder holder, int position) {
        Context context = holder.itemView.getContext();

        // position is used directly as an index into mDataList, so it must already exclude the
        // header row.
        final CommentResult commentResult = mDataList.get(position);

        // Comment rows always hide the image view and force the text view visible.
        holder.getBoardCommentImage().setVisibility(View.GONE);
        holder.getTextViewBoardText().setVisibility(View.VISIBLE);

        holder.getTextViewBoardText().setText(commentResult.text);
        // This colour is provisional, because the state block below sets the final colour for
        // failed, temporary and normal comments.
        holder.getTextViewBoardText().setTextColor(context.getResources().getColor(R.color.Black_424242));
        LinkUtil.addLink(holder.getTextViewBoardText());

        ViewUtil.fixTextView(holder.getTextViewBoardText());

        // The nickname follows the same fallback as the header: labels for left or blocked users
        // when the display name is null, and no change when the user is null.
        if (commentResult.getUser() != null && commentResult.getUser().getDisplayName() == null) {
            if (commentResult.getUser().getUserState() == CubeEnums.UserState.Left) {
                holder.getTextViewBoardUserNickName().setText(R.string.user_label_leftUser);
            } else if (commentResult.getUser().getUserState() == CubeEnums.UserState.Blocked) {
                holder.getTextViewBoardUserNickName().setText(R.string.user_label_blockedUser);
            } else {
                holder.getTextViewBoardUserNickName().setText(commentResult.getUser().getDisplayNameCarelessUserState());
            }
        } else if (commentResult.getUser() != null) {
            holder.getTextViewBoardUserNickName().setText(commentResult.getUser().getDisplayName());
        }

        try {
            holder.getTextViewBoardTime().setText(
                    Text.toFriendlyDateTimeString(context, commentResult.getGenerateTime(), context.getString(R.string.messageRightBefore)));

        } catch (Exception e) {
            holder.getTextViewBoardTime().setText(DateUtil.getDate(commentResult.getGenerateTime()));
        }

        if (commentResult.getUser() != null) {
            if (UserUtil.setBapullerBadge(holder.getTextViewBapullerBadge(), commentResult.getUser().getReplyCount())) {
                holder.getTextViewBapullerBadge().setVisibility(View.VISIBLE);
            } else {
                holder.getTextViewBapullerBadge().setVisibility(View.GONE);
            }
        }

        // A null user throws inside this try and is caught, leaving the icon unchanged. Otherwise
        // the face image is requested resized with 40, or the default icon is loaded.
        try {
            if (commentResult.getUser().hasFaceImage()) {
                Glide.with(context)
                        .load(ImageResizingUtil.getResizeImageUrl(context, commentResult.getUser().getFaceImage(), 40))
                        .into(holder.getImageViewBoardUserIcon());
            } else {
                Glide.with(context)
                        .load(R.drawable.ic_default_icon)
                        .into(holder.getImageViewBoardUserIcon());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A failed comment turns the text red, hides the reply and menu controls with INVISIBLE so
        // their space is kept, and shows the network error container. This check comes before the
        // temporary check, so a failed comment always gets the failed look.
        if (commentResult.isConnectionFailed()) {
            holder.getTextViewBoardText().setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
            holder.getTextViewBoardCommentReply().setVisibility(View.INVISIBLE);
            holder.getImageButtonItemMenu().setVisibility(View.INVISIBLE);

            holder.getIcNetworkErrorContainer().setVisibility(View.VISIBLE);
        } else {
            holder.getIcNetworkErrorContainer().setVisibility(View.GONE);

            // A temporary comment is greyed and its reply and menu controls are hidden. A normal
            // comment restores black text and shows both controls again.
            if (commentResult.isTempComment()) {
                holder.getTextViewBoardText().setTextColor(context.getResources().getColor(R.color.GrayLight_b2b2b2));
                holder.getTextViewBoardCommentReply().setVisibility(View.INVISIBLE);

                holder.getImageButtonItemMenu().setVisibility(View.INVISIBLE);
            } else {
                holder.getTextViewBoardText().setTextColor(context.getResources().getColor(R.color.Black_424242));
                holder.getTextViewBoardCommentReply().setVisibility(View.VISIBLE);

                holder.getImageButtonItemMenu().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Replaces the first comment whose id equals tempCommentId with realData and refreshes only
     * that row. If no id matches, nothing changes.
     */
    public void changeTempToRealComment(int tempCommentId, CommentResult realData) throws Exception {
        for (int i=0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getId() == tempCommentId) {
                mDataList.set(i, realData);
                // The data index is shifted by the header row to get the adapter position, so with
                // a header present, a match at index 2 refreshes position 3.
                notifyItemChanged(i + (useHeader() ? getHeaderCount() : 0));
                break;
            }
        }
    }
}
