/*
 * Runs the presenter's static done step as an RxJava Action; it holds no state, so any stream can
 * reuse the single shared instance.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.detail.BoardDetailPresenter;

import io.reactivex.functions.Action;

public final class BoardDetailDoneAction implements Action {
  private static final BoardDetailDoneAction INSTANCE = new BoardDetailDoneAction();

  private BoardDetailDoneAction() {}

  public static Action getInstance() {
    return INSTANCE;
  }

  @Override
  public void run() throws Exception {
    BoardDetailPresenter.onBoardDetailDone();
  }
}
