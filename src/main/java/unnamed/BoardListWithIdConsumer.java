/*
 * Forwards each emitted list to the board detail presenter with a board id captured at creation.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.detail.BoardDetailPresenter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public final class BoardListWithIdConsumer implements Consumer {
  private final BoardDetailPresenter presenter;

  private final String boardId;

  public static Consumer create(BoardDetailPresenter presenter, String boardId) {
    return new BoardListWithIdConsumer(presenter, boardId);
  }

  private BoardListWithIdConsumer(BoardDetailPresenter presenter, String boardId) {
    this.presenter = presenter;
    this.boardId = boardId;
  }

  @Override
  public void accept(Object boards) throws Exception {
    // The raw ArrayList cast checks only the container type; element types are not checked here.
    presenter.onBoardListWithId(boardId, (ArrayList) boards);
  }
}
