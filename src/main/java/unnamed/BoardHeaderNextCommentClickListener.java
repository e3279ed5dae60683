/*
 * Turns a tap into a call on the header holder's onNextCommentClick, passing the listener captured
 * at creation and the clicked view.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.board.BoardDetailHeaderViewHolder;
import com.fenvonia.app.fendevo.listener.board.OnBoardDetailItemClickListener;

/**
 * Click listener that forwards a next-comment tap to the header holder. The holder is kept because
 * this handler is an instance method.
 */
public final class BoardHeaderNextCommentClickListener implements View.OnClickListener {
  /**
   * Target of every click; the same holder receives each tap for the lifetime of this instance.
   */
  private final BoardDetailHeaderViewHolder holder;
  private final OnBoardDetailItemClickListener listener;

  private BoardHeaderNextCommentClickListener(BoardDetailHeaderViewHolder holder, OnBoardDetailItemClickListener listener) {
    this.holder = holder;
    this.listener = listener;
  }

  /**
   * Factory used instead of the private constructor; it returns a fresh instance on every call.
   */
  public static View.OnClickListener create(BoardDetailHeaderViewHolder holder, OnBoardDetailItemClickListener listener) {
    return new BoardHeaderNextCommentClickListener(holder, listener);
  }

  @Override
  public void onClick(View view) {
    // Paging state, if any, lives in the holder, not here.
    holder.onNextCommentClick(listener, view);
  }
}
