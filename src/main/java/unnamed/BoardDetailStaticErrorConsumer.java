/*
 * Routes stream errors to a static handler on the board detail presenter; since it holds nothing,
 * one shared instance is handed to every caller.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.detail.BoardDetailPresenter;

import io.reactivex.functions.Consumer;

public final class BoardDetailStaticErrorConsumer implements Consumer {
  private static final BoardDetailStaticErrorConsumer INSTANCE = new BoardDetailStaticErrorConsumer();

  private BoardDetailStaticErrorConsumer() {}

  public static Consumer getInstance() {
    return INSTANCE;
  }

  @Override
  public void accept(Object error) throws Exception {
    BoardDetailPresenter.onBoardDetailStaticError((Throwable) error);
  }
}
