package unnamed;

import com.fenvonia.api.api.model.board.BoardPostResult;
import com.fenvonia.app.fendevo.newbapul.view.board.detail.BoardDetailPresenter;

import io.reactivex.functions.BiFunction;

import java.util.ArrayList;

/**
 * Zip-style combiner: the first argument must be the BoardPostResult and the second its list of
 * likes.
 */
public final class BoardPostAndCommentsCombiner implements BiFunction {
  private static final BoardPostAndCommentsCombiner INSTANCE = new BoardPostAndCommentsCombiner();

  private BoardPostAndCommentsCombiner() {}

  public static BiFunction getInstance() {
    return INSTANCE;
  }

  @Override
  public Object apply(Object body, Object likes) throws Exception {
    // Swapping the argument order makes the first cast throw ClassCastException.
    return BoardDetailPresenter.combinePostAndComments((BoardPostResult) body, (ArrayList) likes);
  }
}
