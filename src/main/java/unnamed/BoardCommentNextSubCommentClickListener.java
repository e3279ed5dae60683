/*
 * Binds one comment holder and one detail listener, and hands every tap on the next-sub-comment
 * control to onNextSubCommentClick on that holder.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.board.BoardDetailCommentViewHolder;
import com.fenvonia.app.fendevo.listener.board.OnBoardDetailItemClickListener;

/**
 * Click listener that forwards a tap on the next-sub-comment control to its holder. Holder and
 * listener are fixed at creation and never replaced.
 */
public final class BoardCommentNextSubCommentClickListener implements View.OnClickListener {
  /**
   * A holder reused by RecyclerView is still this object, so taps reach whatever comment it
   * currently shows.
   */
  private final BoardDetailCommentViewHolder holder;
  /**
   * Passed on unchanged; nothing here checks it for null.
   */
  private final OnBoardDetailItemClickListener listener;

  private BoardCommentNextSubCommentClickListener(BoardDetailCommentViewHolder holder, OnBoardDetailItemClickListener listener) {
    this.holder = holder;
    this.listener = listener;
  }

  public static View.OnClickListener create(BoardDetailCommentViewHolder holder, OnBoardDetailItemClickListener listener) {
    // Each call makes a new instance, so one listener should be made per holder and not per bind.
    return new BoardCommentNextSubCommentClickListener(holder, listener);
  }

  @Override
  public void onClick(View view) {
    // The holder decides what to load next; this class keeps no paging state of its own.
    holder.onNextSubCommentClick(listener, view);
  }
}
