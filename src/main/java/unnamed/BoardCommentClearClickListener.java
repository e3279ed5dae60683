/*
 * Binds one comment holder and one detail listener, and hands every clear-button tap to
 * onCommentClearClick on that holder.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.board.BoardDetailCommentViewHolder;
import com.fenvonia.app.fendevo.listener.board.OnBoardDetailItemClickListener;

/**
 * Click listener that forwards a comment clear tap to its holder. Holder and listener are captured
 * once at creation and never swapped.
 */
public final class BoardCommentClearClickListener implements View.OnClickListener {
  /**
   * A holder reused by RecyclerView is still this object, so later taps reach whatever comment it
   * currently shows.
   */
  private final BoardDetailCommentViewHolder holder;
  /**
   * Passed on unchanged; nothing here checks it for null.
   */
  private final OnBoardDetailItemClickListener listener;

  private BoardCommentClearClickListener(BoardDetailCommentViewHolder holder, OnBoardDetailItemClickListener listener) {
    this.holder = holder;
    this.listener = listener;
  }

  public static View.OnClickListener create(BoardDetailCommentViewHolder holder, OnBoardDetailItemClickListener listener) {
    // Each call makes a new instance, so one listener should be made per holder and not per bind.
    return new BoardCommentClearClickListener(holder, listener);
  }

  @Override
  public void onClick(View view) {
    // The clicked view is handed on unchanged so the holder can act on it.
    holder.onCommentClearClick(listener, view);
  }
}
