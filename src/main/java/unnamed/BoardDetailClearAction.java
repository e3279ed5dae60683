/*
 * Runs the presenter's static clear step as an RxJava Action; it keeps no state, so one shared
 * instance serves every caller.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.detail.BoardDetailPresenter;

import io.reactivex.functions.Action;

public final class BoardDetailClearAction implements Action {
  private static final BoardDetailClearAction INSTANCE = new BoardDetailClearAction();

  private BoardDetailClearAction() {}

  public static Action getInstance() {
    return INSTANCE;
  }

  @Override
  public void run() throws Exception {
    BoardDetailPresenter.onBoardDetailClear();
  }
}
