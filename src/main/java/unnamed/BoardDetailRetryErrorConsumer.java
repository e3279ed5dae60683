/*
 * Bridges an RxJava error callback to one board detail presenter, passing each error to its retry
 * error handler.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.detail.BoardDetailPresenter;

import io.reactivex.functions.Consumer;

public final class BoardDetailRetryErrorConsumer implements Consumer {
  private final BoardDetailPresenter presenter;

  public static Consumer create(BoardDetailPresenter presenter) {
    return new BoardDetailRetryErrorConsumer(presenter);
  }

  private BoardDetailRetryErrorConsumer(BoardDetailPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(Object error) throws Exception {
    // A value that is not a Throwable makes this cast throw.
    presenter.onBoardDetailRetryError((Throwable) error);
  }
}
