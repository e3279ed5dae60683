/*
 * Runs the presenter's static finish step as an RxJava Action; being stateless, one shared
 * instance is handed to every caller.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.detail.BoardDetailPresenter;

import io.reactivex.functions.Action;

public final class BoardDetailFinishAction implements Action {
  private static final BoardDetailFinishAction INSTANCE = new BoardDetailFinishAction();

  private BoardDetailFinishAction() {}

  public static Action getInstance() {
    return INSTANCE;
  }

  @Override
  public void run() throws Exception {
    BoardDetailPresenter.onBoardDetailFinish();
  }
}
