/*
 * Forwards each emitted comment result to the board detail presenter together with a list position
 * fixed at creation.
 */
package unnamed;

import com.fenvonia.api.api.model.board.BoardPostCommentResult;
import com.fenvonia.app.fendevo.newbapul.view.board.detail.BoardDetailPresenter;

import io.reactivex.functions.Consumer;

public final class BoardPostCommentPositionConsumer implements Consumer {
  private final BoardDetailPresenter presenter;

  /**
   * Captured when the consumer is built, so the position reported is the one given at subscribe
   * time, not one read when the result arrives.
   */
  private final int position;

  public static Consumer create(BoardDetailPresenter presenter, int position) {
    return new BoardPostCommentPositionConsumer(presenter, position);
  }

  private BoardPostCommentPositionConsumer(BoardDetailPresenter presenter, int position) {
    this.presenter = presenter;
    this.position = position;
  }

  @Override
  public void accept(Object result) throws Exception {
    presenter.onBoardPostCommentPosition(position, (BoardPostCommentResult) result);
  }
}
