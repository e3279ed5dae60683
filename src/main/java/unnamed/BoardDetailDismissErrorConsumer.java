/*
 * Routes stream errors to a static dismiss error handler on the board detail presenter, so one
 * stateless shared instance serves every subscription.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.detail.BoardDetailPresenter;

import io.reactivex.functions.Consumer;

public final class BoardDetailDismissErrorConsumer implements Consumer {
  private static final BoardDetailDismissErrorConsumer INSTANCE = new BoardDetailDismissErrorConsumer();

  private BoardDetailDismissErrorConsumer() {}

  public static Consumer getInstance() {
    return INSTANCE;
  }

  @Override
  public void accept(Object error) throws Exception {
    // Non-Throwable values fail this cast.
    BoardDetailPresenter.onBoardDetailDismissError((Throwable) error);
  }
}
