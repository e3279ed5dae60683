/*
 * Backs a board post detail list: an optional header row for the post itself, one row per
 * top-level comment, and a footer row that is never counted because useFooter returns false. The
 * header row is drawn from mHeaderData, a BoardDetailHeader holding the post and its like list.
 * Comment rows are drawn from mDataList, and the footer binder reads mNextDataList. The three
 * onBind overrides cast each holder and hand it to the matching onConfigureViewHolder overload,
 * which fills every view on every bind because holders are recycled. changeTempToRealComment and
 * changeSubComments edit mDataList in place and notify the affected row, adding the header offset
 * so that row index matches adapter position.
 */
package com.fenvonia.app.fendevo.adapter.recyclerview.board.detail;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CommentResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.ImageResult;
import com.fenvonia.api.api.model.board.BoardPostCommentResult;
import com.fenvonia.api.api.model.board.BoardPostResult;
import com.fenvonia.api.api.model.board.LikeResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.viewholder.board.BoardDetailCommentViewHolder;
import com.fenvonia.app.fendevo.adapter.viewholder.board.BoardDetailFooterViewHolder;
import com.fenvonia.app.fendevo.adapter.viewholder.board.BoardDetailHeaderViewHolder;
import com.fenvonia.app.fendevo.listener.board.OnBoardDetailItemClickListener;
import com.fenvonia.app.fendevo.model.board.BoardDetailHeader;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.DateUtil;
import com.fenvonia.app.fendevo.util.DeviceUtil;
import com.fenvonia.app.fendevo.util.ImageResizingUtil;
import com.fenvonia.app.fendevo.util.ImageUtil;
import com.fenvonia.app.fendevo.util.UserUtil;
import com.fenvonia.app.fendevo.util.ViewUtil;
import com.fenvonia.app.fendevo.util.linkUrl.LinkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import net.fendevo.library.adapter.HeaderSimpleRecyclerViewAdapter;
import net.fendevo.library.util.StringUtil;

/**
 * Comment rows are BoardPostCommentResult items, the header is a BoardDetailHeader, and the click
 * listener is handed to every view holder when it is created.
 */
public class BoardDetailRecyclerAdapter extends HeaderSimpleRecyclerViewAdapter<BoardPostCommentResult, BoardDetailHeader, String> {

    /**
     * Passed by value into each holder's constructor, so a listener set after rows are created
     * does not reach those holders; set it before the list is laid out.
     */
    private OnBoardDetailItemClickListener boardDetailItemClickListener;

    public void setOnBoardDetailItemClickListener(OnBoardDetailItemClickListener boardDetailItemClickListener) {
        this.boardDetailItemClickListener = boardDetailItemClickListener;
    }

    @Override
    public boolean useHeader() {
        // The header row exists only once header data has been assigned, so getHeaderCount is 1 or
        // 0 and comment positions shift by that amount.
        return mHeaderData != null;
    }

    @Override
    public boolean useFooter() {
        // The footer is switched off, so getFooterCount is always 0 even though footer creation
        // and binding are still defined.
        return false;
    }

    @Override
    public int getHeaderCount() { return useHeader() ? 1 : 0; }

    @Override
    public int getFooterCount() {
        return useFooter() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view;
        // attachToRoot is false because RecyclerView attaches item views itself; the parent is
        // passed only so the layout's params are resolved.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_board_detail_header, parent, false);
        return new BoardDetailHeaderViewHolder(view, boardDetailItemClickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_board_detail_footer, parent, false);
        return new BoardDetailFooterViewHolder(view, boardDetailItemClickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateBasicViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_board_detail_comment, parent, false);
        return new BoardDetailCommentViewHolder(view, boardDetailItemClickListener);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast depends on the base class routing header view types here; any other holder type
        // would throw ClassCastException.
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
     * Reads mHeaderData without a null check and does nothing when the post is null; otherwise it
     * sets image, text, author, time, badge, avatar, comment count, the more-comments control and
     * likes, in that order.
     */
    protected void onConfigureViewHolder(BoardDetailHeaderViewHolder viewHolder, int position) {
        Context context = viewHolder.itemView.getContext();

        BoardDetailHeader boardDetailHeader = mHeaderData;
        BoardPostResult boardPostResult = boardDetailHeader.getBoardPostResult();

        if (boardPostResult != null) {
            double imageWidth, imageHeight;
            if (boardPostResult.hasImage()) {
                // The image spans the screen width minus 32dp, and its height follows the first
                // image's ratio; e.g. a 1080px screen at density 3 gives 1080 - 96 = 984px, and
                // ratio 1.5 gives 1476px.
                imageWidth = DeviceUtil.getResolutionWidth(context) - ConvertUtil.convertDpToPixel(32);
                imageHeight = boardPostResult.getImages().get(0).getSizeRatio() * imageWidth;
                ImageUtil.resizeImageView(viewHolder.getBoardDetailImage(), (int) imageWidth, (int) imageHeight);
                viewHolder.getBoardDetailImage().setVisibility(View.VISIBLE);

                // 가로 최대 픽셀
                // 최대 텍스쳐 사이즈보다 가로나 세로가 크다면 최대 텍스쳐 사이즈에 맞게 조정해야 한다.
                int maxTextureSize;
                // 4.2 이상에서만 사용가능, 그 외 버전에서는 기본 2048
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // Below API 17 the texture limit is assumed to be 2048; on newer versions the
                    // queried value is used, and a result of 0 is treated as unknown and replaced
                    // with 2048.
                    maxTextureSize = 2048;
                    Log.v("OKAY", "default max texture size : " + maxTextureSize);
                } else {
                    maxTextureSize = ImageUtil.getMaxTextureSize();
                    Log.v("OKAY", "max texture size : " + maxTextureSize);
                    if (maxTextureSize == 0) {
                        maxTextureSize = 2048;
                    }
                }
                // Both sides are scaled by the same factor so the larger one equals the limit and
                // the aspect ratio is kept; e.g. 984x3000 with limit 2048 uses factor 0.6827,
                // giving about 672x2048.
                double specificWidth = Math.max(imageWidth, imageHeight);
                if (specificWidth > maxTextureSize) {
                    imageWidth *= (maxTextureSize / specificWidth);
                    imageHeight *= (maxTextureSize / specificWidth);
                    Log.i("OKAY", "change size : " + imageWidth + " | " + imageHeight);
                }

                // The view was already sized to the uncapped dimensions, while Glide decodes at
                // the capped size from override, so a capped bitmap is stretched to fill the
                // larger view.
                Glide.with(context)
                        .load(boardPostResult.getImages().get(0).getOriginalFileName())
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .override((int) imageWidth, (int) imageHeight)
                        .into(viewHolder.getBoardDetailImage());
            } else {
                viewHolder.getBoardDetailImage().setVisibility(View.GONE);
            }
            // Links are added and the view is fixed only after setText, because setting new text
            // replaces whatever spans were on it before.
            viewHolder.getBoardDetailText().setText(boardPostResult.getText());
            viewHolder.getBoardDetailText().setTextColor(context.getResources().getColor(R.color.Black_424242));
            LinkUtil.addLink(viewHolder.getBoardDetailText());
            ViewUtil.fixTextView(viewHolder.getBoardDetailText());

            // With no display name, left and blocked users get fixed labels and anyone else gets
            // the name that ignores user state; with no user at all the nickname view keeps its
            // previous text.
            if(boardPostResult.getUser() != null && boardPostResult.getUser().getDisplayName() == null) {
                    if (boardPostResult.getUser().getUserState() == CubeEnums.UserState.Left) {
                        viewHolder.getTextViewBoardUserNickName().setText(R.string.user_label_leftUser);
                    } else if (boardPostResult.getUser().getUserState() == CubeEnums.UserState.Blocked) {
                        viewHolder.getTextViewBoardUserNickName().setText(R.string.user_label_blockedUser);
                    } else {
                        viewHolder.getTextViewBoardUserNickName().setText(boardPostResult.getUser().getDisplayNameCarelessUserState());
                    }
            } else if (boardPostResult.getUser() != null) {
                viewHolder.getTextViewBoardUserNickName().setText(boardPostResult.getUser().getDisplayName());
            }

            try {
                // The friendly relative time string is tried first; on any exception the plain
                // date from DateUtil is shown instead.
                viewHolder.getTextViewBoardTime().setText(Text.toFriendlyDateTimeString(context, boardPostResult.getGenerateTime(), context.getString(R.string.messageRightBefore)));
            }catch (Exception e) {
                viewHolder.getTextViewBoardTime().setText(DateUtil.getDate(boardPostResult.getGenerateTime()));
            }

            // 답변 수에 따른 바퍼 표시
            if(boardPostResult.getUser() != null) {
                // setBapullerBadge fills the badge from the user's reply count and returns whether
                // it should be shown; with no user the badge's visibility is left as it was.
                if (UserUtil.setBapullerBadge(viewHolder.getTextViewBapullerBadge(), boardPostResult.getUser().getReplyCount())) {
                    viewHolder.getTextViewBapullerBadge().setVisibility(View.VISIBLE);
                } else {
                    viewHolder.getTextViewBapullerBadge().setVisibility(View.GONE);
                }
            }

            try {
                // A null user makes this call throw, and the catch leaves the previous avatar in
                // place; otherwise the face image is loaded at size 40 or the default icon.
                if (boardPostResult.getUser().hasFaceImage()) {
                    Glide.with(context)
                            .load(ImageResizingUtil.getResizeImageUrl(context, boardPostResult.getUser().getFaceImage(), 40))
                            .into(viewHolder.getImageViewBoardUserIcon());
                } else {
                    Glide.with(context)
                            .load(R.drawable.ic_default_icon)
                            .into(viewHolder.getImageViewBoardUserIcon());
                }
            } catch (Exception e){
                e.printStackTrace();
            }

            //댓글 숫자 세팅
            if(boardPostResult.getTotalCommentCount() > 0){
                // The count line appears only when there is at least one comment.
                viewHolder.getBoardCommentCount().setText(context.getString(R.string.comment_label_commentCount, boardPostResult.getTotalCommentCount()));
                viewHolder.getBoardCommentCount().setVisibility(View.VISIBLE);
            } else {
                viewHolder.getBoardCommentCount().setVisibility(View.GONE);
            }

            if(boardDetailHeader.hasNextComments()) {
                // The progress ring is INVISIBLE rather than GONE, so it keeps its space and can
                // be swapped in while more comments load.
                viewHolder.getBoardDetailShowRestCommentsContainer().setVisibility(View.VISIBLE);
                viewHolder.getBoardDetailShowRestComments().setVisibility(View.VISIBLE);
                viewHolder.getProgressBarLoadingRing().setVisibility(View.INVISIBLE);
            } else {
                viewHolder.getBoardDetailShowRestCommentsContainer().setVisibility(View.GONE);
            }

            ArrayList<LikeResult> likeResultList = boardDetailHeader.getLikeResultList();
            // Returning here skips the like message, so with an empty like list the container
            // stays hidden whatever getLikeCount reports.
            if(likeResultList == null || likeResultList.isEmpty()){
                viewHolder.getBoardDetailLikeContainer().setVisibility(View.GONE);
                return;
            }

            //좋아요 숫자 세팅
            viewHolder.getBoardDetailLikeMessage().setText(context.getString(R.string.likeCountMessage, boardPostResult.getLikeCount()));
            // The selected state reflects whether the current user has liked the post.
            viewHolder.getBoardDetailLikeMessage().setSelected(boardPostResult.isLike());


            //좋아요 리스트 이미지 뷰 세팅
            viewHolder.getRelativeLayoutImageContent().removeAllViews();
            viewHolder.addLikeUserView(likeResultList);

            //좋아요 관련 뷰 표출
            if(boardPostResult.getLikeCount() > 0){
                // Even with a non-empty like list, the container is hidden when the like count is
                // 0.
                viewHolder.getBoardDetailLikeContainer().setVisibility(View.VISIBLE);
            } else {
                viewHolder.getBoardDetailLikeContainer().setVisibility(View.GONE);
            }
        }
    }

    protected void onConfigureViewHolder(BoardDetailCommentViewHolder viewHolder, int position) {
        Context context = viewHolder.itemView.getContext();

        // position indexes mDataList directly, so it is the comment index without the header
        // offset; the sub-comment code below adds that offset back.
        BoardPostCommentResult boardPostCommentResult = mDataList.get(position);

        // 이미지가 있을 때만 이미지 뷰를 보여준다
        if (boardPostCommentResult.hasImage()) {

            // The image is scaled to fit inside a 126x72dp box, and small images are scaled up to
            // fit it; e.g. at density 2 the box is 252x144, and a 1000x500 image gets min(0.252,
            // 0.288) = 0.252, so it is drawn at 252x126.
            double imageMaxWidth = ConvertUtil.convertDpToPixel(126);
            double imageMaxHeight = ConvertUtil.convertDpToPixel(72);

            double originImageWidth = boardPostCommentResult.getImageResults().get(0).getWidth();
            double originImageHeight = boardPostCommentResult.getImageResults().get(0).getHeight();

            double imageRatio = Math.min(imageMaxWidth/originImageWidth, imageMaxHeight/originImageHeight);



            ImageUtil.resizeImageView(viewHolder.getBoardCommentImage(), (int)(originImageWidth*imageRatio), (int)(originImageHeight*imageRatio));
            viewHolder.getBoardCommentImage().setVisibility(View.VISIBLE);


            Glide.with(context)
                    .load(ImageResizingUtil.getResizeImageUrl(context, boardPostCommentResult.getImageResults().get(0).getFileName(), 0, 80))
                    .into(viewHolder.getBoardCommentImage());
        } else {
            viewHolder.getBoardCommentImage().setVisibility(View.GONE);
        }
        // 텍스트가 있을 때만 텍스트 뷰를 보여준다
        if (!StringUtil.isNullorEmpty(boardPostCommentResult.getText())) {
            viewHolder.getTextViewBoardText().setVisibility(View.VISIBLE);
            viewHolder.getTextViewBoardText().setText(boardPostCommentResult.text);
            viewHolder.getTextViewBoardText().setTextColor(context.getResources().getColor(R.color.Black_424242));
        } else {
            viewHolder.getTextViewBoardText().setVisibility(View.GONE);
        }

        // An image-only comment gets 10dp above and 4dp below its image; otherwise the gap is 6dp
        // above and none below. The cast requires the image's parent to be a LinearLayout.
        if(StringUtil.isNullorEmpty(boardPostCommentResult.getText()) && boardPostCommentResult.hasImage()) {
            ((LinearLayout.LayoutParams)viewHolder.getBoardCommentImage().getLayoutParams()).setMargins(0, ConvertUtil.convertDpToPixel(10), 0, ConvertUtil.convertDpToPixel(4));
        } else {
            ((LinearLayout.LayoutParams) viewHolder.getBoardCommentImage().getLayoutParams()).setMargins(0, ConvertUtil.convertDpToPixel(6), 0, 0);
        }

        // Runs even when the text view is hidden, so a recycled view never keeps link spans from
        // an earlier comment.
        LinkUtil.addLink(viewHolder.getTextViewBoardText());
        ViewUtil.fixTextView(viewHolder.getTextViewBoardText());


        // 닉네임이 없을 때
        if(boardPostCommentResult.getUser() != null && boardPostCommentResult.getUser().getDisplayName() == null) {
            if (boardPostCommentResult.getUser().getUserState() == CubeEnums.UserState.Left) {
                viewHolder.getTextViewBoardUserNickName().setText(R.string.user_label_leftUser);
            } else if (boardPostCommentResult.getUser().getUserState() == CubeEnums.UserState.Blocked) {
                viewHolder.getTextViewBoardUserNickName().setText(R.string.user_label_blockedUser);
            } else {
                viewHolder.getTextViewBoardUserNickName().setText(boardPostCommentResult.getUser().getDisplayNameCarelessUserState());
            }
        } else if (boardPostCommentResult.getUser() != null) {
            viewHolder.getTextViewBoardUserNickName().setText(boardPostCommentResult.getUser().getDisplayName());
        }

        try {
            viewHolder.getTextViewBoardTime().setText(Text.toFriendlyDateTimeString(context, boardPostCommentResult.getGenerateTime(), context.getString(R.string.messageRightBefore)));
        }catch (Exception e) {
            viewHolder.getTextViewBoardTime().setText(DateUtil.getDate(boardPostCommentResult.getGenerateTime()));
        }

        // 답변 수에 따른 바퍼 표시
        if(boardPostCommentResult.getUser() != null) {
            if (UserUtil.setBapullerBadge(viewHolder.getTextViewBapullerBadge(), boardPostCommentResult.getUser().getReplyCount())) {
                viewHolder.getTextViewBapullerBadge().setVisibility(View.VISIBLE);
            } else {
                viewHolder.getTextViewBapullerBadge().setVisibility(View.GONE);
            }
        }

        try {
            // As in the header, a null user throws here and the catch leaves the avatar that was
            // already shown.
            if (boardPostCommentResult.getUser().hasFaceImage()) {
                Glide.with(context)
                        .load(ImageResizingUtil.getResizeImageUrl(context, boardPostCommentResult.getUser().getFaceImage(), 40))
                        .into(viewHolder.getImageViewBoardUserIcon());
            } else {
                Glide.with(context)
                        .load(R.drawable.ic_default_icon)
                        .into(viewHolder.getImageViewBoardUserIcon());
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        // 다음 댓글이 있다면, 나머지 댓글 n개 보기 버튼 표출

        if(boardPostCommentResult.hasSubComments() && boardPostCommentResult.getSubCommentsOutput().hasNextComments()) {
            viewHolder.getTextViewShowRestCommentsContainer().setVisibility(View.VISIBLE);
            viewHolder.getTextViewShowRestComments().setVisibility(View.VISIBLE);
            viewHolder.getProgressBarSubLoadingRing().setVisibility(View.INVISIBLE);
        } else {
            viewHolder.getTextViewShowRestCommentsContainer().setVisibility(View.GONE);
        }

        // Sub-comment views are cleared on every bind, because the holder may still hold views for
        // a different comment.
        viewHolder.getLinearLayoutSubCommentContainer().removeAllViews();
        // 대댓글 삽입
        if(boardPostCommentResult.hasSubComments()) {
            // Sorts the model's own list in place, oldest generate time first, so the stored order
            // changes too.
            Collections.sort(boardPostCommentResult.getSubCommentsOutput().comments, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    return compareCommentsByGenerateTime((CommentResult)lhs, (CommentResult)rhs);
                }

                public int compareCommentsByGenerateTime(CommentResult lhs, CommentResult rhs) {
                    return lhs.getGenerateTime().getTime() > rhs.getGenerateTime().getTime() ? 1 : (lhs.getGenerateTime().getTime() < rhs.getGenerateTime().getTime() ? -1 : 0);
                }
            });
            int commentsSize = boardPostCommentResult.getSubCommentsOutput().getComments().size();
            int index = 0;
            for(CommentResult commentResult : boardPostCommentResult.getSubCommentsOutput().getComments()) {
                // index++ runs before index == commentsSize is evaluated, so only the last call
                // gets true; for 3 replies the calls get (0, false), (1, false), (2, true). The
                // row position passed includes the header offset.
                viewHolder.addSubView(commentResult, position + (useHeader() ? getHeaderCount() : 0), index++, index == commentsSize, boardDetailItemClickListener);
            }
        }

        // A failed send takes priority: red text, reply and menu hidden, error icon shown. A
        // temporary comment gets gray text with actions hidden. Only a normal comment restores the
        // default color and actions, overriding the color set earlier.
        if(boardPostCommentResult.isConnectionFailed()){
            viewHolder.getTextViewBoardText().setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
            viewHolder.getTextViewBoardCommentReply().setVisibility(View.INVISIBLE);
            viewHolder.getImageButtonItemMenu().setVisibility(View.INVISIBLE);
            viewHolder.getIcNetworkErrorContainer().setVisibility(View.VISIBLE);
        } else {
            viewHolder.getIcNetworkErrorContainer().setVisibility(View.GONE);
            if(boardPostCommentResult.isTempComment()){
                viewHolder.getTextViewBoardText().setTextColor(context.getResources().getColor(R.color.GrayLight_b2b2b2));
                viewHolder.getTextViewBoardCommentReply().setVisibility(View.INVISIBLE);
                viewHolder.getImageButtonItemMenu().setVisibility(View.INVISIBLE);
            } else {
                viewHolder.getTextViewBoardText().setTextColor(context.getResources().getColor(R.color.Black_424242));
                viewHolder.getTextViewBoardCommentReply().setVisibility(View.VISIBLE);
                viewHolder.getImageButtonItemMenu().setVisibility(View.VISIBLE);
            }
        }
    }

    protected void onConfigureViewHolder(BoardDetailFooterViewHolder viewHolder, int position) {
        // The comment button appears only when mNextDataList is non-empty, and the loading ring
        // always starts hidden.
        viewHolder.getProgressBarLoadingRing().setVisibility(View.GONE);
        viewHolder.getButtonComment().setVisibility(StringUtil.isNullorEmpty(mNextDataList) ? View.GONE : View.VISIBLE);
    }

    // 임시 댓글 아이디를 기반으로 원래 댓글로 바꾼다
    public void changeTempToRealComment(int tempCommentId, BoardPostCommentResult commentResult) throws Exception {
        // Replaces only the first comment whose id matches and notifies that row with the header
        // offset; when no id matches, nothing changes and nothing is notified.
        for (int i = 0 ; i < mDataList.size() ; i++){
            if (mDataList.get(i).getId() == tempCommentId){
                mDataList.set(i, commentResult);
                notifyItemChanged(i + (useHeader()? getHeaderCount() : 0));
                break;
            }
        }
    }

    // 부모 댓글에서 같은 아이디의 대댓글을 바꾼다
    public void changeSubComments(CommentResult commentResult) throws Exception {
        for(int i = 0 ; i < mDataList.size() ; i++){
            // The parent is found by id; the reply with the same id is swapped in, and the parent
            // row is notified even when no reply matched.
            if (mDataList.get(i).getId() == commentResult.getParentId()){
                ArrayList<CommentResult> subComments = mDataList.get(i).getSubCommentsOutput().getComments();
                for(int j = 0 ; j < subComments.size(); j++){
                    if(subComments.get(j).getId() == commentResult.getId()){
                        subComments.set(j, commentResult);
                        break;
                    }
                }
                notifyItemChanged(i + (useHeader()? getHeaderCount() : 0));
                break;
            }
        }
    }


}
