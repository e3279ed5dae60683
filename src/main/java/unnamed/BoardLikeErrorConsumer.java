/*
 * Bridges an RxJava error callback to one board detail presenter, passing each error to its like
 * error handler.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.detail.BoardDetailPresenter;

import io.reactivex.functions.Consumer;

public final class BoardLikeErrorConsumer implements Consumer {
  private final BoardDetailPresenter presenter;

  public static Consumer create(BoardDetailPresenter presenter) {
    return new BoardLikeErrorConsumer(presenter);
  }

  private BoardLikeErrorConsumer(BoardDetailPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(Object error) throws Exception {
    // A value that is not a Throwable makes this cast throw.
    presenter.onBoardLikeError((Throwable) error);
  }
}
