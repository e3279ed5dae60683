/*
 * Casts each accepted value to Throwable and forwards it to
 * BoardListPresenter.showUpdateBoardError; the presenter is its only state.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.BoardListPresenter;

import io.reactivex.functions.Consumer;


/**
 * Error callback that forwards a failure to update a board to showUpdateBoardError.
 */
public final class BoardListUpdateErrorConsumer implements Consumer {
  private final BoardListPresenter presenter;

  private BoardListUpdateErrorConsumer(BoardListPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Builds a new consumer per call; every error it receives goes to the presenter given here.
   */
  public static Consumer create(BoardListPresenter presenter) {
    return new BoardListUpdateErrorConsumer(presenter);
  }

  @Override
  public void accept(Object throwable) throws Exception {
    // The cast assumes an RxJava error Throwable.
    presenter.showUpdateBoardError((Throwable) throwable);
  }
}
