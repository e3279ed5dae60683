/*
 * Forwards each accepted value to BoardListPresenter.handleBestBoardList, casting it to a raw
 * ArrayList first.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.BoardListPresenter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * Success callback that forwards an emitted list to handleBestBoardList.
 */
public final class BoardListBestConsumer implements Consumer {
  private final BoardListPresenter presenter;

  private BoardListBestConsumer(BoardListPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Returns a new consumer per call; the presenter passed here receives every value this consumer
   * accepts.
   */
  public static Consumer create(BoardListPresenter presenter) {
    return new BoardListBestConsumer(presenter);
  }

  @Override
  public void accept(Object boards) throws Exception {
    // The cast is to a raw ArrayList, so element types are not checked here.
    presenter.handleBestBoardList((ArrayList) boards);
  }
}
