/*
 * Forwards each emitted comment result to the presenter's result handler along with a position
 * captured at creation.
 */
package unnamed;

import com.fenvonia.api.api.model.board.BoardPostCommentResult;
import com.fenvonia.app.fendevo.newbapul.view.board.detail.BoardDetailPresenter;

import io.reactivex.functions.Consumer;

public final class BoardPostCommentResultConsumer implements Consumer {
  private final BoardDetailPresenter presenter;

  /**
   * Fixed for the consumer's lifetime, so the value reported is the one given at creation, not one
   * read when the result arrives.
   */
  private final int position;

  public static Consumer create(BoardDetailPresenter presenter, int position) {
    return new BoardPostCommentResultConsumer(presenter, position);
  }

  private BoardPostCommentResultConsumer(BoardDetailPresenter presenter, int position) {
    this.presenter = presenter;
    this.position = position;
  }

  @Override
  public void accept(Object result) throws Exception {
    presenter.onBoardPostCommentResult(position, (BoardPostCommentResult) result);
  }
}
