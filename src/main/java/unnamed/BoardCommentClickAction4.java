package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.board.BoardDetailCommentViewHolder;
import com.fenvonia.app.fendevo.listener.board.OnBoardDetailItemClickListener;

/**
 * Click listener that forwards a comment clear tap to its holder. Holder and listener are captured
 * once at creation and never swapped.
 */
public final class BoardCommentClickAction4 implements View.OnClickListener {
  private final BoardDetailCommentViewHolder holder;
  private final OnBoardDetailItemClickListener listener;

  private BoardCommentClickAction4(BoardDetailCommentViewHolder holder, OnBoardDetailItemClickListener listener) {
    this.holder = holder;
    this.listener = listener;
  }

  public static View.OnClickListener create(BoardDetailCommentViewHolder holder, OnBoardDetailItemClickListener listener) {
    return new BoardCommentClickAction4(holder, listener);
  }

  @Override
  public void onClick(View view) {
    // The clicked view is handed on unchanged so the holder can act on it.
    holder.onCommentClearClick(listener, view);
  }
}
