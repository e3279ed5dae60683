/*
 * Lists board posts, optionally preceded by one header that shows up to two best posts from
 * BestBoardList. The header row exists only while mHeaderData is set, and there is never a footer.
 * Each post row is filled from a BoardPostResult. Author name, date, badge, counts and images are
 * set on every bind, because holders are recycled. Item clicks go through one
 * OnBoardViewItemClickListener, which is handed to both holder types when they are created.
 */
package com.fenvonia.app.fendevo.adapter.recyclerview.board;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.ImageResult;
import com.fenvonia.api.api.model.board.BoardPostResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.viewholder.BestBoardViewHolder;
import com.fenvonia.app.fendevo.adapter.viewholder.BoardViewHolder;
import com.fenvonia.app.fendevo.components.roundview.RoundedImageDrawable;
import com.fenvonia.app.fendevo.listener.OnBoardViewItemClickListener;
import com.fenvonia.app.fendevo.model.board.BestBoardList;
import com.fenvonia.app.fendevo.util.BitmapSamplingUtil;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.DateUtil;
import com.fenvonia.app.fendevo.util.ImageResizingUtil;
import com.fenvonia.app.fendevo.util.UserUtil;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.CropTransformation;

import net.fendevo.library.adapter.HeaderSimpleRecyclerViewAdapter;

public class BoardListRecyclerAdapter extends HeaderSimpleRecyclerViewAdapter<BoardPostResult, BestBoardList, Void> {

    /**
     * Passed to holders at creation, so set it before the list first lays out rows.
     */
    private OnBoardViewItemClickListener boardItemClickListener;

    public void setOnBoardItemClickListener(OnBoardViewItemClickListener listener) {
        this.boardItemClickListener = listener;
    }

    @Override
    public boolean useHeader() {
        // The header count follows this check, so setting or clearing mHeaderData adds or removes
        // row 0.
        return mHeaderData != null;
    }

    @Override
    public boolean useFooter() {
        return false;
    }

    @Override
    public int getHeaderCount() {
        if (useHeader()) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getFooterCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int type) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_board_best_container, parent, false);
        return new BestBoardViewHolder(itemView, boardItemClickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int type) {
        // Returns null because footer rows never exist: useFooter is false and the footer count is
        // zero.
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateBasicViewHolder(ViewGroup parent, int type) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_board, parent, false);
        return new BoardViewHolder(itemView, boardItemClickListener);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder resultHolder, int position) {
        bindBestBoard((BestBoardViewHolder) resultHolder, position);
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder resultHolder, int position) {
    }

    @Override
    public void onBindBasicItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        onConfigureViewHolder((BoardViewHolder) holder, position);
    }

    private void bindBestBoard(BestBoardViewHolder holder, int position) {
        // An empty list changes nothing, so both best containers keep whatever visibility the
        // layout or an earlier bind left them with.
        ArrayList<BoardPostResult> list = mHeaderData.getBestBoardList();
        if (list.size() >= 1) {
            holder.getBoardBestContainer1().setVisibility(View.VISIBLE);
            // A positive count shows "댓글 N" with the label part unhighlighted. Zero falls back to
            // a string resource.
            if (list.get(0).getTotalCommentCount() > 0)
                holder.getTextViewBoardBestComments1().setText(Text.makeUnhighlightSpannable("댓글 " + list.get(0).getTotalCommentCount(), "댓글", true));
            else
                holder.getTextViewBoardBestComments1().setText(R.string.comments);
            holder.getTextViewBoardBestText1().setText(list.get(0).getTitle());
            // With two posts, the second slot and the divider are shown. With one post, the second
            // container stays visible but its contents and divider are invisible, so the header
            // keeps its height. The second message view is invisible in both cases.
            if (list.size() >= 2) {
                holder.getBoardBestContainer2().setVisibility(View.VISIBLE);
                holder.getDivider().setVisibility(View.VISIBLE);
                holder.getTextViewBoardBestMessage2().setVisibility(View.INVISIBLE);
                holder.getTextViewBoardBestText2().setVisibility(View.VISIBLE);
                holder.getTextViewBoardBestComments2().setVisibility(View.VISIBLE);
                if (list.get(1).getTotalCommentCount() > 0)
                    holder.getTextViewBoardBestComments2().setText(Text.makeUnhighlightSpannable("댓글 " + list.get(1).getTotalCommentCount(), "댓글", true));
                else
                    holder.getTextViewBoardBestComments2().setText(R.string.comments);
                holder.getTextViewBoardBestText2().setText(list.get(1).getTitle());
            } else {
                holder.getBoardBestContainer2().setVisibility(View.VISIBLE);
                holder.getDivider().setVisibility(View.INVISIBLE);
                holder.getTextViewBoardBestMessage2().setVisibility(View.INVISIBLE);
                holder.getTextViewBoardBestText2().setVisibility(View.INVISIBLE);
                holder.getTextViewBoardBestComments2().setVisibility(View.INVISIBLE);
            }
        }
    }

    @SuppressWarnings("deprecation")
    protected void onConfigureViewHolder(BoardViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();
        // Indexes mDataList directly, so the position given here is already a data index without
        // the header offset.
        BoardPostResult post = mDataList.get(position);

        holder.getBoardText().setText(post.getText());
        holder.getBoardText().setTextColor(context.getResources().getColor(R.color.Black_424242));
        try {
            // setCompoundDrawables draws nothing unless bounds are set first, so the icon is sized
            // explicitly to 15 by 16 dp. Load failures are ignored and leave any earlier icon.
            Drawable image = context.getResources().getDrawable(R.drawable.ic_action_share);
            image.setBounds(0, 0, ConvertUtil.convertDpToPixel(15), ConvertUtil.convertDpToPixel(16));
            holder.getBoardShare().setCompoundDrawables(image, null, null, null);
        } catch (Exception e) {
            //FIXME 이미지 로딩 실패
        }
        // A missing display name is replaced by a label for left or blocked users. Any other state
        // uses the state-independent name getter.
        if (post.getUser().getDisplayName() == null) {
            if (post.getUser().getUserState() == CubeEnums.UserState.Left) {
                holder.getUserNickName().setText(R.string.user_label_leftUser);
            } else if (post.getUser().getUserState() == CubeEnums.UserState.Blocked) {
                holder.getUserNickName().setText(R.string.user_label_blockedUser);
            } else {
                holder.getUserNickName().setText(post.getUser().getDisplayNameCarelessUserState());
            }
        } else {
            holder.getUserNickName().setText(post.getUser().getDisplayName());
        }
        try {
            // The two timeline views hold the same time, one with a leading " · " separator. If
            // friendly formatting throws, both fall back to DateUtil's plain date.
            holder.getBoardTimeLine().setText(" · " + Text.toFriendlyDateTimeString(context, post.getGenerateTime(), context.getString(R.string.messageRightBefore)));
            holder.getBoardTimeLine2().setText(Text.toFriendlyDateTimeString(context, post.getGenerateTime(), context.getString(R.string.messageRightBefore)));
        } catch (Exception e) {
            holder.getBoardTimeLine().setText(" · " + DateUtil.getDate(post.getGenerateTime()));
            holder.getBoardTimeLine2().setText(DateUtil.getDate(post.getGenerateTime()));
        }
        if (post.getUser() != null) {
            // When a badge is shown, the separator-free timeline is used, and otherwise the one
            // with the dot, so only one time view is ever visible.
            if (UserUtil.setBapullerBadge(holder.getBapullerBadge(), post.getUser().getReplyCount())) {
                holder.getBapullerBadge().setVisibility(View.VISIBLE);
                holder.getBoardTimeLine().setVisibility(View.GONE);
                holder.getBoardTimeLine2().setVisibility(View.VISIBLE);
            } else {
                holder.getBapullerBadge().setVisibility(View.GONE);
                holder.getBoardTimeLine().setVisibility(View.VISIBLE);
                holder.getBoardTimeLine2().setVisibility(View.GONE);
            }
        }
        // A positive count shows the label with the number, while zero shows the plain label. The
        // selected state mirrors whether the current user liked the post.
        if (post.getLikeCount() > 0)
            holder.getLikeButton().setText(Text.makeUnhighlightSpannable("좋아요 " + post.getLikeCount(), "좋아요", true));
        else
            holder.getLikeButton().setText("좋아요");
        holder.getLikeButton().setSelected(post.isLike());
        if (post.getTotalCommentCount() > 0)
            holder.getCommentButton().setText(Text.makeUnhighlightSpannable("댓글 " + post.getTotalCommentCount(), "댓글", true));
        else
            holder.getCommentButton().setText("댓글 쓰기");
        try {

            if (post.hasImage()) {
                int imgSize = 0;
                // The crop side is the first image's width capped at 80dp, or 80dp when the width
                // is unknown. For example, a 200px image on a screen where 80dp is 240px gives
                // 200.
                if (post.getImages().get(0).getWidth() == 0)
                    imgSize = ConvertUtil.convertDpToPixel(80);
                else
                    imgSize = Math.min(post.getImages().get(0).getWidth(), ConvertUtil.convertDpToPixel(80));
                // The image is cropped to a square from the top, and every cache stage is kept on
                // disk. If this block throws, the trace is printed and the image visibility is
                // left as it was.
                Glide.with(context)
                        .load(ImageResizingUtil.getResizeImageUrl(context, post.getImages().get(0).getFileName(), 80, 0, post.getImages().get(0).getWidth(), post.getImages().get(0).getHeight()))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .bitmapTransform(new CropTransformation(context, imgSize, imgSize, CropTransformation.CropType.TOP))
                        .into(holder.getBoardImage());
                holder.getBoardImage().setVisibility(View.VISIBLE);
            } else {
                holder.getBoardImage().setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A face image is cropped to a circle. Otherwise the default icon is wrapped in a rounded
        // drawable, and a failed decode is only printed.
        if (post.getUser().hasFaceImage()) {
            Glide.with(context)
                    .load(ImageResizingUtil.getResizeImageUrl(context, post.getUser().getFaceImage(), 20))
                    .bitmapTransform(new CropCircleTransformation(context))
                    .into(holder.getUserIcon());
        } else {
            try {
                holder.getUserIcon().setImageDrawable(new RoundedImageDrawable(BitmapSamplingUtil.getBitmap(context, R.drawable.ic_default_icon)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
