/*
 * Binds the header row of a board detail list: the post's image, text, author, like avatars,
 * comment count and a control that loads more comments. The constructor wires the post image,
 * author icon and show-rest text to the shared listener, and callers fill the remaining views
 * through the getters. addLikeUserView draws up to twelve overlapping round avatars of users who
 * liked the post, each opening that user's profile when tapped. When twelve are drawn it also lays
 * a gradient strip over the right end of the row.
 */
package com.fenvonia.app.fendevo.adapter.viewholder.board;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvonia.api.api.model.board.LikeResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.listener.board.OnBoardDetailItemClickListener;
import com.fenvonia.app.fendevo.util.ActivityUtil;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.ImageResizingUtil;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;

import java.util.ArrayList;
import java.util.Collections;

public class BoardDetailHeaderViewHolder extends RecyclerView.ViewHolder {

    private ImageView boardDetailImage;
    private TextView boardDetailText;
    private TextView textViewBoardUserNickName;
    private TextView textViewBoardTime;
    private TextView textViewBapullerBadge;    // BapullerBadge
    private TextView boardDetailLikeMessage;
    private TextView boardDetailShowRestComments;
    private RoundedImageView imageViewBoardUserIcon;
    private RelativeLayout boardDetailLikeContainer;
    private RelativeLayout boardDetailShowRestCommentsContainer;
    private RelativeLayout relativeLayoutImageContent;
    private ProgressBar progressBarLoadingRing;
    private TextView boardCommentCount;

    /**
     * Views are looked up once here; the like message, comment count and the other text views get
     * no listeners and are only filled by callers through the getters.
     */
    public BoardDetailHeaderViewHolder(View itemView, final OnBoardDetailItemClickListener listener) {
        super(itemView);

        boardDetailImage = (ImageView) itemView.findViewById(R.id.boardDetailImage);
        boardDetailText = (TextView) itemView.findViewById(R.id.boardDetailText);
        textViewBoardUserNickName = (TextView) itemView.findViewById(R.id.textViewBoardUserNickName);
        textViewBoardTime = (TextView) itemView.findViewById(R.id.textViewBoardTime);
        textViewBapullerBadge = (TextView) itemView.findViewById(R.id.textViewBapullerBadge);
        boardDetailLikeMessage = (TextView) itemView.findViewById(R.id.boardDetailLikeMessage);
        boardDetailShowRestComments = (TextView) itemView.findViewById(R.id.boardDetailShowRestComments);
        imageViewBoardUserIcon = (RoundedImageView) itemView.findViewById(R.id.imageViewBoardUserIcon);
        boardDetailLikeContainer = (RelativeLayout) itemView.findViewById(R.id.boardDetailLikeContainer);
        boardDetailShowRestCommentsContainer = (RelativeLayout) itemView.findViewById(R.id.boardDetailShowRestCommentsContainer);
        relativeLayoutImageContent = (RelativeLayout) itemView.findViewById(R.id.relativeLayoutImageContent);
        progressBarLoadingRing = (ProgressBar) itemView.findViewById(R.id.progressBarLoadingRing);
        boardCommentCount = (TextView) itemView.findViewById(R.id.boardCommentCount);

        boardDetailImage.setOnClickListener(v -> onBoardImageClick(listener, v));

        imageViewBoardUserIcon.setOnClickListener(v -> onBoardUserImageClick(listener, v));

        boardDetailShowRestComments.setOnClickListener(v -> onNextCommentClick(listener, v));
    }

    /**
     * Static because only the listener is needed; the header reports no position, so these
     * listener calls take no arguments.
     */
    public static void onBoardImageClick(OnBoardDetailItemClickListener listener, View v) {
        if (listener != null) {
            listener.onBoardImageClick();
        }
    }

    public static void onBoardUserImageClick(OnBoardDetailItemClickListener listener, View v) {
        if (listener != null) {
            listener.onBoardUserImageClick();
        }
    }

    /**
     * The loading ring replaces the show-rest text before the null check, so the text stays hidden
     * until a caller restores it through the getters.
     */
    public void onNextCommentClick(OnBoardDetailItemClickListener listener, View v) {
        progressBarLoadingRing.setVisibility(View.VISIBLE);
        boardDetailShowRestComments.setVisibility(View.GONE);
        if (listener != null) {
            listener.onBoardNextCommentClick();
        }
    }

    public ImageView getBoardDetailImage() {
        return boardDetailImage;
    }

    public TextView getBoardDetailText() {
        return boardDetailText;
    }

    public TextView getTextViewBoardUserNickName() {
        return textViewBoardUserNickName;
    }

    public TextView getTextViewBoardTime() {
        return textViewBoardTime;
    }

    public TextView getTextViewBapullerBadge() {
        return textViewBapullerBadge;
    }

    public TextView getBoardDetailLikeMessage() {
        return boardDetailLikeMessage;
    }

    public TextView getBoardDetailShowRestComments() {
        return boardDetailShowRestComments;
    }

    public RoundedImageView getImageViewBoardUserIcon() {
        return imageViewBoardUserIcon;
    }

    public RelativeLayout getBoardDetailLikeContainer() {
        return boardDetailLikeContainer;
    }

    public RelativeLayout getBoardDetailShowRestCommentsContainer() {
        return boardDetailShowRestCommentsContainer;
    }

    public RelativeLayout getRelativeLayoutImageContent() {
        return relativeLayoutImageContent;
    }

    public ProgressBar getProgressBarLoadingRing() {
        return progressBarLoadingRing;
    }

    public TextView getBoardCommentCount() {
        return boardCommentCount;
    }

    /**
     * Each call adds new views and removes none, so a second call on the same container stacks
     * another set of avatars. An empty list adds nothing and leaves the container's visibility as
     * it was.
     */
    public void addLikeUserView(ArrayList<LikeResult> list) {

        if (list == null || relativeLayoutImageContent == null) {
            return;
        }

        final Context context = relativeLayoutImageContent.getContext();

        int imageSize = ConvertUtil.convertDpToPixel(24);
        int imageOverlap = ConvertUtil.convertDpToPixel(16);
        int borderSize = ConvertUtil.convertDpToPixel(1);

        // 좋아요 유저는 앞의 12개까지만 표시하도록 한다.
        ArrayList<LikeResult> likeList = new ArrayList<>();
        // Copies at most the first twelve entries in their original order and skips the rest; a
        // list of 30 yields 12.
        for (int i = 0; i < list.size(); i++) {
            if (i < 12) {
                likeList.add(list.get(i));
            }
        }

        // After reversing, the list's first entry is added last; with the margins below it sits at
        // the left edge and draws on top, because later children draw above earlier ones.
        Collections.reverse(likeList);

        // 먼저 추가되는 이미지가 가장 오른쪽에 놓인다.
        int i = likeList.size() - 1;
        // i counts down from size-1, so with 12 avatars the first one added gets a left margin of
        // 11 x 16 dp = 176 dp and the last gets 0. Each avatar is 24 dp wide and starts 16 dp
        // after its neighbor, so neighbors overlap by 8 dp.
        for (final LikeResult result : likeList) {
            RoundedImageView imageView = new RoundedImageView(context);
            imageView.setOval(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setMinimumHeight(imageSize);
            imageView.setMinimumWidth(imageSize);
            imageView.setMaxHeight(imageSize);
            imageView.setMaxWidth(imageSize);
            // The lambda captures this avatar's own result, so each avatar opens its own user's
            // profile.
            imageView.setOnClickListener(v -> openUserProfileFromLike(context, result, v));
            imageView.setBorderColor(context.getResources().getColor(R.color.White_ffffff));
            imageView.setBorderWidth(borderSize);
            if (result.getUser().hasFaceImage()) {
                Glide.with(context).load(ImageResizingUtil.getResizeImageUrl(context, result.getUser().getFaceImage(), 20)).into(imageView);
            } else {
                Glide.with(context).load(R.drawable.ic_default_icon).into(imageView);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageSize, imageSize);
            params.setMargins(imageOverlap * i, 0, 0, 0);
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            relativeLayoutImageContent.addView(imageView, params);
            // Set inside the loop, so the container becomes visible only when at least one avatar
            // is added.
            relativeLayoutImageContent.setVisibility(View.VISIBLE);
            i--;
        }

        // Twelve is the only count that reaches this branch after the cap above. The 90 dp strip
        // starts at 9 x 16 = 144 dp from the left, so it spans 144 to 234 dp and covers the
        // avatars from 144 dp to the last one's right edge at 200 dp. Added after them, it draws
        // above them.
        if (likeList.size() >= 12) {
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(R.drawable.home_story_img_gradientmask);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ConvertUtil.convertDpToPixel(90), imageSize);
            params.setMargins(imageOverlap * Math.max(9, 0), 0, 0, 0);
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            relativeLayoutImageContent.addView(imageView, params);
        }
    }

    /**
     * Any exception while looking up the id or opening the profile is caught and dropped, so such
     * a tap has no visible effect.
     */
    public static void openUserProfileFromLike(Context context, LikeResult result, View v) {
        try {
            ActivityUtil.openUserProfile(context, result.getUser().getId());
        } catch (Exception e) {
        }
    }
}
