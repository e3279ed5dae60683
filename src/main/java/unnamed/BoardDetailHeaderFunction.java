/*
 * Rx BiFunction that combines a BoardPostResult and an ArrayList into a new BoardDetailHeader.
 */
package unnamed;

import com.fenvonia.api.api.model.board.BoardPostResult;
import com.fenvonia.app.fendevo.model.board.BoardDetailHeader;

import io.reactivex.functions.BiFunction;

import java.util.ArrayList;

public final class BoardDetailHeaderFunction implements BiFunction {
    /**
     * The function holds no state, so one shared instance is returned from create.
     */
    private static final BoardDetailHeaderFunction INSTANCE = new BoardDetailHeaderFunction();

    private BoardDetailHeaderFunction() {
    }

    public static BiFunction create() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        // The argument order is fixed: the first value must be the post and the second the list,
        // or a cast fails.
        return new BoardDetailHeader((BoardPostResult) obj, (ArrayList) obj2);
    }
}
