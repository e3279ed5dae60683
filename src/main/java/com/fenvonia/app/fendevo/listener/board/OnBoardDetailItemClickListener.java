/*
 * Click callbacks for a board post detail screen: the post's user image and image, comments by
 * position, and sub-comments, with retry, clear, detail, paging and more-menu events. Both
 * more-menu callbacks also pass the LinearLayout and ImageButton involved, and the sub-comment one
 * names its comment by CommentResult instead of position.
 */
package com.fenvonia.app.fendevo.listener.board;

import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.fenvonia.api.api.model.CommentResult;

/**
 * 게시글 상세 화면 - 액션
 */

public interface OnBoardDetailItemClickListener {
    void onBoardUserImageClick();
    void onBoardImageClick();
    void onBoardCommentUserImageClick(int position);
    void onBoardCommentImageClick(int position);
    void onBoardCommentRetryClick(int position);
    void onBoardCommentClearClick(int position);
    void onBoardCommentDetailClick(int position);
    /**
     * Sub-comment callbacks take the parent comment's position first, then the sub-comment's
     * position within it.
     */
    void onBoardSubCommentClearClick(int position, int subPosition);
    void onBoardSubCommentRetryClick(int position, int subPosition);
    void onBoardSubCommentClick(int position, int subPosition);
    void onBoardSubCommentImageClick(int position, int subPosition);
    void onBoardNextCommentClick();
    void onBoardNextSubCommentClick(int position);
    void onBoardCommentMoreClick(int position, LinearLayout layout, ImageButton button);
    void onBoardSubCommentMoreClick(CommentResult result, LinearLayout layout, ImageButton button);
    void onUserImageClickWithID(int position);
}
