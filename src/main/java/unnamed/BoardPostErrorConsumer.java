/*
 * Passes each stream error to the board detail presenter's post error handler together with a
 * position fixed at creation.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.detail.BoardDetailPresenter;

import io.reactivex.functions.Consumer;

public final class BoardPostErrorConsumer implements Consumer {
  private final BoardDetailPresenter presenter;

  private final int position;

  public static Consumer create(BoardDetailPresenter presenter, int position) {
    return new BoardPostErrorConsumer(presenter, position);
  }

  private BoardPostErrorConsumer(BoardDetailPresenter presenter, int position) {
    this.presenter = presenter;
    this.position = position;
  }

  @Override
  public void accept(Object error) throws Exception {
    // A value that is not a Throwable makes this cast throw.
    presenter.onBoardPostError(position, (Throwable) error);
  }
}
