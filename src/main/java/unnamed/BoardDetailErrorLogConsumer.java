/*
 * Routes stream errors to a static log handler on the board detail presenter; the consumer is
 * stateless, so every caller gets one shared instance.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.detail.BoardDetailPresenter;

import io.reactivex.functions.Consumer;

public final class BoardDetailErrorLogConsumer implements Consumer {
  private static final BoardDetailErrorLogConsumer INSTANCE = new BoardDetailErrorLogConsumer();

  private BoardDetailErrorLogConsumer() {}

  public static Consumer getInstance() {
    return INSTANCE;
  }

  @Override
  public void accept(Object error) throws Exception {
    BoardDetailPresenter.onBoardDetailErrorLog((Throwable) error);
  }
}
