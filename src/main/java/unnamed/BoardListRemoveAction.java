package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.BoardListPresenter;

import io.reactivex.functions.Action;


/**
 * Completion action that captures a list position at creation and removes that board once the
 * operation completes.
 */
public final class BoardListRemoveAction implements Action {
  private final BoardListPresenter presenter;

  private final int position;

  private BoardListRemoveAction(BoardListPresenter presenter, int position) {
    this.presenter = presenter;
    this.position = position;
  }

  public static Action create(BoardListPresenter presenter, int position) {
    return new BoardListRemoveAction(presenter, position);
  }

  @Override
  public void run() throws Exception {
    // The position is fixed when the action is created; earlier removals can shift which item it
    // points to.
    presenter.removeBoard(position);
  }
}
