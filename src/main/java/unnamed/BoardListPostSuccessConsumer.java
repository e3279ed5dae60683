/*
 * RxJava Consumer that casts each emitted value to BoardPostResult and hands it to the captured
 * board list presenter's updateBoard. It differs from BoardListPostConsumer only in calling
 * updateBoard rather than loadBoard.
 */
package unnamed;

import com.fenvonia.api.api.model.board.BoardPostResult;
import com.fenvonia.app.fendevo.newbapul.view.board.BoardListPresenter;

import io.reactivex.functions.Consumer;


public final class BoardListPostSuccessConsumer implements Consumer {
  private final BoardListPresenter presenter;

  private BoardListPostSuccessConsumer(BoardListPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(BoardListPresenter presenter) {
    return new BoardListPostSuccessConsumer(presenter);
  }

  @Override
  public void accept(Object result) throws Exception {
    presenter.updateBoard((BoardPostResult) result);
  }
}
