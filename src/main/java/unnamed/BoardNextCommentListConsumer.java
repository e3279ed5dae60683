/*
 * Casts each accepted value to BoardCommentListOutput and passes it to
 * BoardDetailPresenter.onBoardCommentListOutput; the presenter is the only state kept.
 */
package unnamed;

import com.fenvonia.api.api.model.board.BoardCommentListOutput;
import com.fenvonia.app.fendevo.newbapul.view.board.detail.BoardDetailPresenter;

import io.reactivex.functions.Consumer;

/**
 * Forwards a later page of comments to the presenter's onBoardCommentListOutput; one instance per
 * presenter, created through the factory method.
 */
public final class BoardNextCommentListConsumer implements Consumer {
  private final BoardDetailPresenter presenter;

  /**
   * Each call returns a new consumer; the given presenter receives every comment page this
   * consumer accepts, in the order they arrive.
   */
  public static Consumer create(BoardDetailPresenter presenter) {
    return new BoardNextCommentListConsumer(presenter);
  }

  private BoardNextCommentListConsumer(BoardDetailPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(Object output) throws Exception {
    // The raw Consumer type means the cast is the only type check here.
    presenter.onBoardCommentListOutput((BoardCommentListOutput) output);
  }
}
