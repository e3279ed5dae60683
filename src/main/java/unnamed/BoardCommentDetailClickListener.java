/*
 * Binds one comment holder and one detail listener, and hands every detail tap to
 * onCommentDetailClick on that holder.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.board.BoardDetailCommentViewHolder;
import com.fenvonia.app.fendevo.listener.board.OnBoardDetailItemClickListener;

/**
 * Click listener that forwards a comment-detail click to the holder it was made for. The holder
 * and listener are fixed at creation, so a rebound holder reuses the same pair.
 */
public final class BoardCommentDetailClickListener implements View.OnClickListener {
  /**
   * A holder reused by RecyclerView is still this object, so later taps reach whatever comment it
   * currently shows.
   */
  private final BoardDetailCommentViewHolder holder;
  /**
   * Passed on unchanged; nothing here checks it for null.
   */
  private final OnBoardDetailItemClickListener listener;

  private BoardCommentDetailClickListener(BoardDetailCommentViewHolder holder, OnBoardDetailItemClickListener listener) {
    this.holder = holder;
    this.listener = listener;
  }

  public static View.OnClickListener create(BoardDetailCommentViewHolder holder, OnBoardDetailItemClickListener listener) {
    // Each call makes a new instance, so one listener should be made per holder and not per bind.
    return new BoardCommentDetailClickListener(holder, listener);
  }

  @Override
  public void onClick(View view) {
    // The clicked view is passed along so the holder can tell which child was tapped.
    holder.onCommentDetailClick(listener, view);
  }
}
