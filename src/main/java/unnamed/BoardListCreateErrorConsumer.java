/*
 * Casts each accepted value to Throwable and forwards it to
 * BoardListPresenter.showCreateBoardError; the presenter is the only state kept.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.BoardListPresenter;

import io.reactivex.functions.Consumer;


/**
 * Error callback that forwards a failure to create a board to showCreateBoardError.
 */
public final class BoardListCreateErrorConsumer implements Consumer {
  private final BoardListPresenter presenter;

  private BoardListCreateErrorConsumer(BoardListPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Each call builds a new consumer bound to the given presenter; nothing is cached between calls.
   */
  public static Consumer create(BoardListPresenter presenter) {
    return new BoardListCreateErrorConsumer(presenter);
  }

  @Override
  public void accept(Object throwable) throws Exception {
    // The cast assumes an RxJava error Throwable.
    presenter.showCreateBoardError((Throwable) throwable);
  }
}
