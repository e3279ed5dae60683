/*
 * Forwards a tap on a commenter's image to the static
 * BoardDetailCommentViewHolder.onUserImageClick, passing the listener and the CommentResult bound
 * at creation plus the clicked view.
 */
package unnamed;

import android.view.View;

import com.fenvonia.api.api.model.CommentResult;
import com.fenvonia.app.fendevo.adapter.viewholder.board.BoardDetailCommentViewHolder;
import com.fenvonia.app.fendevo.listener.board.OnBoardDetailItemClickListener;

/**
 * Click listener that opens the commenter's image action for one fixed comment. The comment result
 * is bound at creation, so a recycled row needs a new listener.
 */
public final class BoardSubCommentUserImageClickListener implements View.OnClickListener {
  private final OnBoardDetailItemClickListener listener;

  /**
   * Fixed at creation; every click reports this same comment, whatever the row displays later.
   */
  private final CommentResult result;

  private BoardSubCommentUserImageClickListener(OnBoardDetailItemClickListener listener, CommentResult result) {
    this.listener = listener;
    this.result = result;
  }

  /**
   * Returns a new listener per call; binding a different comment means calling create again.
   */
  public static View.OnClickListener create(OnBoardDetailItemClickListener listener, CommentResult result) {
    return new BoardSubCommentUserImageClickListener(listener, result);
  }

  @Override
  public void onClick(View view) {
    // This call is static, so no holder instance is kept.
    BoardDetailCommentViewHolder.onUserImageClick(listener, result, view);
  }
}
