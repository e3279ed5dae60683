/*
 * Bridges an RxJava error callback to the board detail presenter, passing each error to its delete
 * error handler.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.detail.BoardDetailPresenter;

import io.reactivex.functions.Consumer;

public final class BoardDeleteErrorConsumer implements Consumer {
  private final BoardDetailPresenter presenter;

  public static Consumer create(BoardDetailPresenter presenter) {
    return new BoardDeleteErrorConsumer(presenter);
  }

  private BoardDeleteErrorConsumer(BoardDetailPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(Object error) throws Exception {
    // A value that is not a Throwable makes this cast throw.
    presenter.onBoardDeleteError((Throwable) error);
  }
}
