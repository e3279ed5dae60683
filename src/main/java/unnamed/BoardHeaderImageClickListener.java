/*
 * Forwards a tap on the detail header's board image to BoardDetailHeaderViewHolder's static
 * onBoardImageClick.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.board.BoardDetailHeaderViewHolder;
import com.fenvonia.app.fendevo.listener.board.OnBoardDetailItemClickListener;

/**
 * Click listener for the board image in the detail header. Only the listener is kept, because the
 * target is static.
 */
public final class BoardHeaderImageClickListener implements View.OnClickListener {
  /**
   * The only state; with no holder kept, one instance can serve any header that uses the same
   * listener.
   */
  private final OnBoardDetailItemClickListener listener;

  private BoardHeaderImageClickListener(OnBoardDetailItemClickListener listener) {
    this.listener = listener;
  }

  public static View.OnClickListener create(OnBoardDetailItemClickListener listener) {
    // Each call makes a new instance, and callers only ever see the View.OnClickListener type.
    return new BoardHeaderImageClickListener(listener);
  }

  @Override
  public void onClick(View view) {
    // The static handler gets the listener and the clicked view only.
    BoardDetailHeaderViewHolder.onBoardImageClick(listener, view);
  }
}
