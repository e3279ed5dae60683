/*
 * Passes each emitted list to the home board presenter's save step together with a board id
 * captured at creation.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.home.HomeBoardPresenter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public final class HomeBoardListWithIdConsumer implements Consumer {
  private final HomeBoardPresenter presenter;

  private final String boardId;

  public static Consumer create(HomeBoardPresenter presenter, String boardId) {
    return new HomeBoardListWithIdConsumer(presenter, boardId);
  }

  private HomeBoardListWithIdConsumer(HomeBoardPresenter presenter, String boardId) {
    this.presenter = presenter;
    this.boardId = boardId;
  }

  @Override
  public void accept(Object boards) throws Exception {
    // The board id goes first; the raw ArrayList cast leaves element types unchecked.
    presenter.saveFeatures(boardId, (ArrayList) boards);
  }
}
