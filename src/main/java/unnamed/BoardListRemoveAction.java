/*
 * Wraps a call to BoardListPresenter.removeBoard as an RxJava Action, with the board id fixed when
 * the action is created.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.BoardListPresenter;

import io.reactivex.functions.Action;


/**
 * Completion action that captures a board id at creation and removes that board once the
 * operation completes.
 */
public final class BoardListRemoveAction implements Action {
  private final BoardListPresenter presenter;

  /**
   * Fixed at creation; later changes elsewhere do not affect which board is removed.
   */
  private final int boardId;

  private BoardListRemoveAction(BoardListPresenter presenter, int boardId) {
    this.presenter = presenter;
    this.boardId = boardId;
  }

  public static Action create(BoardListPresenter presenter, int boardId) {
    return new BoardListRemoveAction(presenter, boardId);
  }

  @Override
  public void run() throws Exception {
    presenter.removeBoard(boardId);
  }
}
