/*
 * RxJava error Consumer that keeps the board list presenter given to create and forwards each
 * received value, cast to Throwable, to showLoadBoardError; a value of any other type fails with
 * ClassCastException.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.BoardListPresenter;

import io.reactivex.functions.Consumer;


public final class BoardListPostErrorConsumer implements Consumer {
  private final BoardListPresenter presenter;

  private BoardListPostErrorConsumer(BoardListPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(BoardListPresenter presenter) {
    return new BoardListPostErrorConsumer(presenter);
  }

  @Override
  public void accept(Object throwable) throws Exception {
    presenter.showLoadBoardError((Throwable) throwable);
  }
}
