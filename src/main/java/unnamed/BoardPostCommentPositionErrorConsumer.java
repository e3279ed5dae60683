/*
 * Passes each stream error to the board detail presenter together with a position fixed when the
 * consumer is created.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.detail.BoardDetailPresenter;

import io.reactivex.functions.Consumer;

public final class BoardPostCommentPositionErrorConsumer implements Consumer {
  private final BoardDetailPresenter presenter;

  private final int position;

  public static Consumer create(BoardDetailPresenter presenter, int position) {
    return new BoardPostCommentPositionErrorConsumer(presenter, position);
  }

  private BoardPostCommentPositionErrorConsumer(BoardDetailPresenter presenter, int position) {
    this.presenter = presenter;
    this.position = position;
  }

  @Override
  public void accept(Object error) throws Exception {
    // The position comes first, then the error cast to Throwable; a non-Throwable value makes the
    // cast throw.
    presenter.onBoardPostCommentPositionError(position, (Throwable) error);
  }
}
