/*
 * Runs one presenter's retry step as an RxJava Action; it holds that presenter, so the factory
 * builds a fresh instance rather than sharing one.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.detail.BoardDetailPresenter;

import io.reactivex.functions.Action;

public final class BoardRetryAction implements Action {
  private final BoardDetailPresenter presenter;

  public static Action create(BoardDetailPresenter presenter) {
    return new BoardRetryAction(presenter);
  }

  private BoardRetryAction(BoardDetailPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void run() throws Exception {
    presenter.onBoardRetry();
  }
}
