/*
 * Turns a tap on the header's user image into a call to the static
 * BoardDetailHeaderViewHolder.onBoardUserImageClick, with the listener captured at creation.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.board.BoardDetailHeaderViewHolder;
import com.fenvonia.app.fendevo.listener.board.OnBoardDetailItemClickListener;

/**
 * Click listener for the poster's image in the detail header. Only the listener is kept, because
 * the target is static.
 */
public final class BoardHeaderUserImageClickListener implements View.OnClickListener {
  /**
   * The only state kept; the same listener is passed on every click.
   */
  private final OnBoardDetailItemClickListener listener;

  private BoardHeaderUserImageClickListener(OnBoardDetailItemClickListener listener) {
    this.listener = listener;
  }

  /**
   * Returns a new instance per call; nothing is cached or shared between instances.
   */
  public static View.OnClickListener create(OnBoardDetailItemClickListener listener) {
    return new BoardHeaderUserImageClickListener(listener);
  }

  @Override
  public void onClick(View view) {
    // The static handler gets the listener and the clicked view only.
    BoardDetailHeaderViewHolder.onBoardUserImageClick(listener, view);
  }
}
