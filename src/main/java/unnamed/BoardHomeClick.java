/*
 * Turns a click on a board home row into a position callback: create pairs a view holder with the
 * listener, and each click reads the holder's position at that moment and forwards it.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.board.home.BoardHomeViewHolder;
import com.fenvonia.app.fendevo.listener.OnBoardViewItemClickListener;

public final class BoardHomeClick implements View.OnClickListener {
  private final BoardHomeViewHolder holder;
  private final OnBoardViewItemClickListener listener;

  private BoardHomeClick(BoardHomeViewHolder holder, OnBoardViewItemClickListener listener) {
    this.holder = holder;
    this.listener = listener;
  }

  public static View.OnClickListener create(BoardHomeViewHolder holder, OnBoardViewItemClickListener listener) {
    return new BoardHomeClick(holder, listener);
  }

  @Override
  public void onClick(View view) {
    // The holder's current position is the clicked item, as the holder's own click listener reports it.
    if (listener != null) listener.onBoardItemClick(holder.getLayoutPosition());
  }
}
