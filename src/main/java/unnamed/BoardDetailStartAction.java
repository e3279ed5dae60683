/*
 * Runs the presenter's static start step as an RxJava Action; because it holds no state, every
 * caller gets the same shared instance.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.detail.BoardDetailPresenter;

import io.reactivex.functions.Action;

public final class BoardDetailStartAction implements Action {
  private static final BoardDetailStartAction INSTANCE = new BoardDetailStartAction();

  private BoardDetailStartAction() {}

  public static Action getInstance() {
    return INSTANCE;
  }

  @Override
  public void run() throws Exception {
    BoardDetailPresenter.onBoardDetailStart();
  }
}
