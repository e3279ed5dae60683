/*
 * Forwards each emitted board detail header to the presenter together with a board id and a title,
 * both captured when the consumer is created.
 */
package unnamed;

import com.fenvonia.app.fendevo.model.board.BoardDetailHeader;
import com.fenvonia.app.fendevo.newbapul.view.board.detail.BoardDetailPresenter;

import io.reactivex.functions.Consumer;

public final class BoardHeaderWithIdsConsumer implements Consumer {
  private final BoardDetailPresenter presenter;

  private final String boardId;

  private final String title;

  public static Consumer create(BoardDetailPresenter presenter, String boardId, String title) {
    return new BoardHeaderWithIdsConsumer(presenter, boardId, title);
  }

  private BoardHeaderWithIdsConsumer(BoardDetailPresenter presenter, String boardId, String title) {
    this.presenter = presenter;
    this.boardId = boardId;
    this.title = title;
  }

  @Override
  public void accept(Object header) throws Exception {
    // Arguments go in the order board id, title, header; both strings stay the same for every
    // emission.
    presenter.onBoardHeaderWithIds(boardId, title, (BoardDetailHeader) header);
  }
}
