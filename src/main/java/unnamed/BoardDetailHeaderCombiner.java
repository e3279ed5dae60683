package unnamed;

import com.fenvonia.api.api.model.board.BoardPostResult;
import com.fenvonia.app.fendevo.model.board.BoardDetailHeader;

import io.reactivex.functions.BiFunction;

import java.util.ArrayList;

/**
 * Joins a post result and its likes into one header; argument order is fixed: post, then
 * likes.
 */
public final class BoardDetailHeaderCombiner implements BiFunction {
  private static final BoardDetailHeaderCombiner INSTANCE = new BoardDetailHeaderCombiner();

  private BoardDetailHeaderCombiner() {}

  public static BiFunction getInstance() {
    return INSTANCE;
  }

  @Override
  public Object apply(Object result, Object likes) {
    // A new header is built on every call; no state is kept between calls.
    return new BoardDetailHeader((BoardPostResult) result, (ArrayList) likes);
  }
}
