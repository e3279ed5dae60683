/*
 * Forwards a tap on a sub-comment's more control to the static
 * BoardDetailCommentViewHolder.onSubCommentMoreClick, along with three values fixed at creation:
 * the listener, the CommentResult and the ViewSubHolder.
 */
package unnamed;

import android.view.View;

import com.fenvonia.api.api.model.CommentResult;
import com.fenvonia.app.fendevo.adapter.viewholder.board.BoardDetailCommentViewHolder;
import com.fenvonia.app.fendevo.listener.board.OnBoardDetailItemClickListener;

/**
 * Click listener for a sub-comment's more control. The listener, comment result and sub-holder are
 * all bound at creation, so a rebound row must create a fresh instance.
 */
public final class BoardSubCommentMoreClickListener implements View.OnClickListener {
  private final OnBoardDetailItemClickListener listener;

  /**
   * The comment this listener acts on; it is not refreshed, so every click refers to the comment
   * given to create.
   */
  private final CommentResult result;

  /**
   * Passed on every click alongside the result; it is the same sub-holder each time, whatever the
   * row shows later.
   */
  private final BoardDetailCommentViewHolder.ViewSubHolder subHolder;

  private BoardSubCommentMoreClickListener(OnBoardDetailItemClickListener listener, CommentResult result,
      BoardDetailCommentViewHolder.ViewSubHolder subHolder) {
    this.listener = listener;
    this.result = result;
    this.subHolder = subHolder;
  }

  public static View.OnClickListener create(OnBoardDetailItemClickListener listener,
      CommentResult result, BoardDetailCommentViewHolder.ViewSubHolder subHolder) {
    return new BoardSubCommentMoreClickListener(listener, result, subHolder);
  }

  @Override
  public void onClick(View view) {
    // This call is static, so the sub-holder is passed in explicitly along with the result and the
    // clicked view.
    BoardDetailCommentViewHolder.onSubCommentMoreClick(listener, result, subHolder, view);
  }
}
