/*
 * Bridges an RxJava success callback to the board detail presenter, passing each comment list
 * output to its comment list handler.
 */
package unnamed;

import com.fenvonia.api.api.model.CommentListOutput;
import com.fenvonia.app.fendevo.newbapul.view.board.detail.BoardDetailPresenter;

import io.reactivex.functions.Consumer;

public final class CommentListConsumer implements Consumer {
  private final BoardDetailPresenter presenter;

  public static Consumer create(BoardDetailPresenter presenter) {
    return new CommentListConsumer(presenter);
  }

  private CommentListConsumer(BoardDetailPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(Object output) throws Exception {
    // This takes CommentListOutput, not the board-specific BoardCommentListOutput used by the
    // other comment list consumers.
    presenter.onCommentList((CommentListOutput) output);
  }
}
