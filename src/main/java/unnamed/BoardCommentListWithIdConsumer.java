/*
 * Forwards each emitted comment list output to the board detail presenter, together with a board
 * id fixed when the consumer is created.
 */
package unnamed;

import com.fenvonia.api.api.model.board.BoardCommentListOutput;
import com.fenvonia.app.fendevo.newbapul.view.board.detail.BoardDetailPresenter;

import io.reactivex.functions.Consumer;

public final class BoardCommentListWithIdConsumer implements Consumer {
  private final BoardDetailPresenter presenter;

  /**
   * Set once at creation and passed unchanged with every emission, so one instance serves a single
   * board id.
   */
  private final String boardId;

  public static Consumer create(BoardDetailPresenter presenter, String boardId) {
    return new BoardCommentListWithIdConsumer(presenter, boardId);
  }

  private BoardCommentListWithIdConsumer(BoardDetailPresenter presenter, String boardId) {
    this.presenter = presenter;
    this.boardId = boardId;
  }

  @Override
  public void accept(Object output) throws Exception {
    presenter.onBoardCommentListWithId(boardId, (BoardCommentListOutput) output);
  }
}
