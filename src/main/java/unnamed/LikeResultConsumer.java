/*
 * Bridges an RxJava success callback to the board detail presenter, handing each emitted like
 * result to its like result handler.
 */
package unnamed;

import com.fenvonia.api.api.model.board.LikeResult;
import com.fenvonia.app.fendevo.newbapul.view.board.detail.BoardDetailPresenter;

import io.reactivex.functions.Consumer;

public final class LikeResultConsumer implements Consumer {
  private final BoardDetailPresenter presenter;

  public static Consumer create(BoardDetailPresenter presenter) {
    return new LikeResultConsumer(presenter);
  }

  private LikeResultConsumer(BoardDetailPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(Object output) throws Exception {
    // Anything other than a LikeResult makes this cast throw.
    presenter.onLikeResult((LikeResult) output);
  }
}
