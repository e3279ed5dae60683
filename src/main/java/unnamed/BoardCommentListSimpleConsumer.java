/*
 * Bridges an RxJava success callback to the board detail presenter, handing each emitted comment
 * list output to its comment list handler.
 */
package unnamed;

import com.fenvonia.api.api.model.board.BoardCommentListOutput;
import com.fenvonia.app.fendevo.newbapul.view.board.detail.BoardDetailPresenter;

import io.reactivex.functions.Consumer;

public final class BoardCommentListSimpleConsumer implements Consumer {
  private final BoardDetailPresenter presenter;

  public static Consumer create(BoardDetailPresenter presenter) {
    return new BoardCommentListSimpleConsumer(presenter);
  }

  private BoardCommentListSimpleConsumer(BoardDetailPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(Object output) throws Exception {
    // The cast fails with ClassCastException if the stream emits anything other than a
    // BoardCommentListOutput.
    presenter.onBoardCommentList((BoardCommentListOutput) output);
  }
}
