/*
 * Click callbacks for one reply view in a list. Every method takes the item's position first; some
 * also take an image index, a reaction, or the views involved.
 */
package com.fenvonia.app.fendevo.listener.reply;

import android.support.constraint.ConstraintLayout;
import android.widget.ImageButton;

import com.fenvonia.api.api.model.CubeEnums;

/**
 * 클릭이 필요한 영역에 필요한 함수를 여기에 모두 등록하면 됨
 */
public interface OnReplyQuestionViewClickListener {
    void onReplyUserProfileClick(int position);
    /**
     * imageIndex selects one image inside the reply at the given position, so it is a second index
     * next to the list position.
     */
    void onReplyImageClick(int position, int imageIndex);
    void onReplyCommentUserProfileClick(int position);
    /**
     * Selecting a sticker carries the chosen Reaction, while unselecting takes only the position,
     * since there is then no reaction to pass.
     */
    void onReplySelectSticker(int position, CubeEnums.Reaction reaction);
    void onReplyUnSelectSticker(int position);
    void onReplyAddComment(int position);
    /**
     * Passes the item's container and its more-menu button along with the position, so the handler
     * gets the views themselves and does not have to look them up.
     */
    void onReplyMoreMenuClick(int position, ConstraintLayout replyItemContainer, ImageButton replyMoreMenuButton);
    void onReplyAutoAnswerButtonClick(int position);
    void onReplyAutoAnswerBapullerProfileClick(int position);
}
