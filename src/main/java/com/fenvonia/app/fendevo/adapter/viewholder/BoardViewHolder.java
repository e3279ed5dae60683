/*
 * Looks up a board post row's views once and hands them out through getters for the adapter to
 * fill. The constructor attaches seven click listeners, each built from this holder and the given
 * OnBoardViewItemClickListener. The on...Click methods take that listener as an argument because
 * the holder keeps no field for it. Every handler turns a tap into a listener call keyed by row
 * position, and profile taps are always anchored on userIcon.
 */
package com.fenvonia.app.fendevo.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.listener.OnBoardViewItemClickListener;

import unnamed.BoardContainerClickListener;
import unnamed.BoardMenuClickListener;
import unnamed.BoardUserIconClickListener;
import unnamed.BoardNickNameClickListener;
import unnamed.BoardBadgeClickListener;
import unnamed.BoardShareClickListener;
import unnamed.BoardLikeClickListener;

/**
 * Row holder for a board post; every click handler reads the row's position at click time rather
 * than capturing it at construction, so recycled holders report the current row.
 */
public class BoardViewHolder extends RecyclerView.ViewHolder {
    /**
     * All views are final and fixed for the holder's life; a holder shows a different post only
     * through rebinding these same views.
     */
    private final LinearLayout boardContainer;
    private final ImageView boardImage;
    private final TextView boardText;
    private final ImageView userIcon;
    private final TextView userNickName;
    private final TextView boardTimeLine;
    private final TextView bapullerBadge;
    private final TextView boardTimeLine2;
    private final TextView likeButton;
    private final TextView commentButton;
    private final TextView boardShare;
    private final ImageButton menuButton;

    /**
     * itemView must contain all twelve ids. The seven views that get a listener below throw
     * NullPointerException if absent; the others stay null until an adapter touches them.
     */
    public BoardViewHolder(View itemView, OnBoardViewItemClickListener listener) {
        // super stores itemView, so the lookups below search only inside this row.
        super(itemView);
        boardContainer = (LinearLayout) itemView.findViewById(R.id.linearLayoutBoardContainer);
        boardImage = (ImageView) itemView.findViewById(R.id.imageViewBoardImage);
        boardText = (TextView) itemView.findViewById(R.id.textViewBoardText);
        userIcon = (ImageView) itemView.findViewById(R.id.imageViewBoardUserIcon);
        userNickName = (TextView) itemView.findViewById(R.id.textViewBoardUserNickName);
        boardTimeLine = (TextView) itemView.findViewById(R.id.textViewBoardTime);
        bapullerBadge = (TextView) itemView.findViewById(R.id.textViewBapullerBadge);
        boardTimeLine2 = (TextView) itemView.findViewById(R.id.textViewBoardTime2);
        likeButton = (TextView) itemView.findViewById(R.id.textViewBoardLike);
        commentButton = (TextView) itemView.findViewById(R.id.textViewBoardComment);
        boardShare = (TextView) itemView.findViewById(R.id.textViewBoardShare);
        menuButton = (ImageButton) itemView.findViewById(R.id.imageButtonItemMenu);

        // Listeners are bound once here and reused across rebinds; the commentButton and
        // boardTimeLine views get no listener in this constructor.
        boardContainer.setOnClickListener(BoardContainerClickListener.create(this, listener));
        menuButton.setOnClickListener(BoardMenuClickListener.create(this, listener));
        userIcon.setOnClickListener(BoardUserIconClickListener.create(this, listener));
        userNickName.setOnClickListener(BoardNickNameClickListener.create(this, listener));
        // No handler method in this class is named for the badge; what a badge tap does rests on
        // BoardBadgeClickListener.
        bapullerBadge.setOnClickListener(BoardBadgeClickListener.create(this, listener));
        boardShare.setOnClickListener(BoardShareClickListener.create(this, listener));
        likeButton.setOnClickListener(BoardLikeClickListener.create(this, listener));
    }

    /**
     * Each handler skips silently when no listener was supplied.
     */
    public void onBoardContainerClick(OnBoardViewItemClickListener listener, View v) {
        if (listener != null) {
            // getLayoutPosition can differ from the adapter position while a layout pass is
            // pending after data changes, and may be -1 for a holder no longer laid out.
            int position = getLayoutPosition();
            // Example: after notifyItemRemoved(3) and before the next layout pass, a tap on the
            // holder showing row 4 still reports 4. By then the adapter's data already holds a
            // different post at index 4.
            listener.onBoardItemClick(position);
        }
    }

    public void onMenuClick(OnBoardViewItemClickListener listener, View v) {
        if (listener != null) {
            int position = getLayoutPosition();
            // The tapped menu button is passed through so the receiver can anchor a popup to it.
            listener.onMoreMenuItemClick(v, position);
        }
    }

    /**
     * Nickname taps pass userIcon, not the tapped view, so the receiver always gets the icon as
     * its anchor view.
     */
    public void onNickNameClick(OnBoardViewItemClickListener listener, View v) {
        if (listener != null) {
            int position = getLayoutPosition();
            listener.onProfileItemClick(userIcon, position);
        }
    }

    /**
     * Same call as the nickname handler: the profile action is anchored on userIcon.
     */
    public void onUserIconClick(OnBoardViewItemClickListener listener, View v) {
        if (listener != null) {
            int position = getLayoutPosition();
            // Icon and nickname taps produce identical calls, so the receiver cannot tell which of
            // the two was tapped.
            listener.onProfileItemClick(userIcon, position);
        }
    }

    /**
     * Also anchors on userIcon; the constructor attaches no listener that calls this method.
     */
    public void onProfileClick(OnBoardViewItemClickListener listener, View v) {
        if (listener != null) {
            int position = getLayoutPosition();
            listener.onProfileItemClick(userIcon, position);
        }
    }

    public void onShareClick(OnBoardViewItemClickListener listener, View v) {
        if (listener != null) {
            int position = getLayoutPosition();
            // No handler range-checks the position before passing it on, so the receiver must do
            // so.
            listener.onShareItemClick(position);
        }
    }

    public void onLikeClick(OnBoardViewItemClickListener listener, View v) {
        if (listener != null) {
            int position = getLayoutPosition();
            // The like tap reports only the position. The holder does not change likeButton
            // itself, so its look is left to the adapter's next bind.
            listener.onBoardLikeItemClick(position);
        }
    }

    /**
     * The getters return the views bound in the constructor; the holder never sets their contents
     * itself.
     */
    public LinearLayout getBoardContainer() {
        return boardContainer;
    }

    public ImageView getBoardImage() {
        return boardImage;
    }

    public TextView getBoardText() {
        return boardText;
    }

    public ImageView getUserIcon() {
        return userIcon;
    }

    public TextView getUserNickName() {
        return userNickName;
    }

    public TextView getBoardTimeLine() {
        return boardTimeLine;
    }

    public TextView getLikeButton() {
        return likeButton;
    }

    public TextView getCommentButton() {
        return commentButton;
    }

    public ImageButton getMenuButton() {
        return menuButton;
    }

    public TextView getBoardTimeLine2() {
        return boardTimeLine2;
    }

    public TextView getBapullerBadge() {
        return bapullerBadge;
    }

    public TextView getBoardShare() {
        return boardShare;
    }
}
