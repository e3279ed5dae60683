/*
 * RxJava Consumer bound to a board list presenter that casts each emitted value to BoardPostResult
 * and passes it to loadBoard. BoardListPostSuccessConsumer sends the same type to updateBoard
 * instead, so pick by the presenter method wanted.
 */
package unnamed;

import com.fenvonia.api.api.model.board.BoardPostResult;
import com.fenvonia.app.fendevo.newbapul.view.board.BoardListPresenter;

import io.reactivex.functions.Consumer;


public final class BoardListPostConsumer implements Consumer {
  private final BoardListPresenter presenter;

  private BoardListPostConsumer(BoardListPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(BoardListPresenter presenter) {
    return new BoardListPostConsumer(presenter);
  }

  @Override
  public void accept(Object result) throws Exception {
    presenter.loadBoard((BoardPostResult) result);
  }
}
