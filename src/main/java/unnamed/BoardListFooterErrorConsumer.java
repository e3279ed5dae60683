package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.BoardListPresenter;

import io.reactivex.functions.Consumer;


/**
 * Despite the class name, this error callback forwards failures to showUpdateBoardError.
 */
public final class BoardListFooterErrorConsumer implements Consumer {
  private final BoardListPresenter presenter;

  private BoardListFooterErrorConsumer(BoardListPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(BoardListPresenter presenter) {
    return new BoardListFooterErrorConsumer(presenter);
  }

  @Override
  public void accept(Object throwable) throws Exception {
    // The cast assumes an RxJava error Throwable.
    presenter.showUpdateBoardError((Throwable) throwable);
  }
}
