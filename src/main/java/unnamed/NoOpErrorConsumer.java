/*
 * Routes stream errors to a static handler on the board detail presenter; it keeps no state, so
 * every caller gets a single shared instance.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.detail.BoardDetailPresenter;

import io.reactivex.functions.Consumer;

public final class NoOpErrorConsumer implements Consumer {
  private static final NoOpErrorConsumer INSTANCE = new NoOpErrorConsumer();

  private NoOpErrorConsumer() {}

  public static Consumer getInstance() {
    return INSTANCE;
  }

  @Override
  public void accept(Object error) throws Exception {
    BoardDetailPresenter.onNoOpError((Throwable) error);
  }
}
