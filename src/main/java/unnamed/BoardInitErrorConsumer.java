/*
 * Bridges an RxJava error callback to one board detail presenter, passing each error to its init
 * error handler.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.detail.BoardDetailPresenter;

import io.reactivex.functions.Consumer;

public final class BoardInitErrorConsumer implements Consumer {
  private final BoardDetailPresenter presenter;

  public static Consumer create(BoardDetailPresenter presenter) {
    return new BoardInitErrorConsumer(presenter);
  }

  private BoardInitErrorConsumer(BoardDetailPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(Object throwable) throws Exception {
    // A value that is not a Throwable makes this cast throw.
    presenter.onBoardInitError((Throwable) throwable);
  }
}
