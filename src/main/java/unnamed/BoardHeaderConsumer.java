/*
 * Hands each emitted board detail header to the presenter's header handler, acting as the success
 * callback of an RxJava stream.
 */
package unnamed;

import com.fenvonia.app.fendevo.model.board.BoardDetailHeader;
import com.fenvonia.app.fendevo.newbapul.view.board.detail.BoardDetailPresenter;

import io.reactivex.functions.Consumer;

public final class BoardHeaderConsumer implements Consumer {
  private final BoardDetailPresenter presenter;

  public static Consumer create(BoardDetailPresenter presenter) {
    return new BoardHeaderConsumer(presenter);
  }

  private BoardHeaderConsumer(BoardDetailPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(Object header) throws Exception {
    // Fails with ClassCastException if the stream emits anything but a BoardDetailHeader.
    presenter.onBoardHeader((BoardDetailHeader) header);
  }
}
