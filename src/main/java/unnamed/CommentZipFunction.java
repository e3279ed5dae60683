/*
 * Rx BiFunction that merges a post and its comment list by calling the static
 * BoardCommentPresenter.zipPostWithComments.
 */
package unnamed;

import com.fenvonia.api.api.model.CommentListOutput;
import com.fenvonia.api.api.model.board.BoardPostCommentResult;
import com.fenvonia.app.fendevo.newbapul.view.board.comment.BoardCommentPresenter;

import io.reactivex.functions.BiFunction;


public final class CommentZipFunction implements BiFunction {
    /**
     * Holds no state, so this one shared instance is returned from create.
     */
    private static final CommentZipFunction INSTANCE = new CommentZipFunction();

    private CommentZipFunction() {
    }

    public static BiFunction create() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object obj, Object obj2) throws Exception {
        // The argument order matters: the first must be a BoardPostCommentResult and the second a
        // CommentListOutput, or a cast fails.
        return BoardCommentPresenter.zipPostWithComments((BoardPostCommentResult) obj, (CommentListOutput) obj2);
    }
}
