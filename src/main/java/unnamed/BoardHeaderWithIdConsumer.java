/*
 * Forwards each emitted board detail header to the presenter along with a board id fixed at
 * creation.
 */
package unnamed;

import com.fenvonia.app.fendevo.model.board.BoardDetailHeader;
import com.fenvonia.app.fendevo.newbapul.view.board.detail.BoardDetailPresenter;

import io.reactivex.functions.Consumer;

public final class BoardHeaderWithIdConsumer implements Consumer {
  private final BoardDetailPresenter presenter;

  /**
   * Set once in the factory and sent with every header, so each board id needs its own consumer.
   */
  private final String boardId;

  public static Consumer create(BoardDetailPresenter presenter, String boardId) {
    return new BoardHeaderWithIdConsumer(presenter, boardId);
  }

  private BoardHeaderWithIdConsumer(BoardDetailPresenter presenter, String boardId) {
    this.presenter = presenter;
    this.boardId = boardId;
  }

  @Override
  public void accept(Object header) throws Exception {
    presenter.onBoardHeaderWithId(boardId, (BoardDetailHeader) header);
  }
}
