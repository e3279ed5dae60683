/*
 * Routes stream errors to a static log error handler on the board detail presenter; it keeps no
 * state, so every caller gets one shared instance.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.detail.BoardDetailPresenter;

import io.reactivex.functions.Consumer;

public final class BoardDetailLogErrorConsumer implements Consumer {
  private static final BoardDetailLogErrorConsumer INSTANCE = new BoardDetailLogErrorConsumer();

  private BoardDetailLogErrorConsumer() {}

  public static Consumer getInstance() {
    return INSTANCE;
  }

  @Override
  public void accept(Object error) throws Exception {
    BoardDetailPresenter.onBoardDetailLogError((Throwable) error);
  }
}
