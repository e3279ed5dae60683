/*
 * Rx completion callback that calls the static BoardCommentPresenter.onDeleteComplete when run, so
 * no presenter instance is needed.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.comment.BoardCommentPresenter;

import io.reactivex.functions.Action;


public final class BoardCommentDeleteAction implements Action {
    /**
     * Holds no state, so this one shared instance serves every caller of create.
     */
    private static final BoardCommentDeleteAction INSTANCE = new BoardCommentDeleteAction();

    private BoardCommentDeleteAction() {
    }

    public static Action create() {
        return INSTANCE;
    }

    @Override
    public void run() throws Exception {
        BoardCommentPresenter.onDeleteComplete();
    }
}
