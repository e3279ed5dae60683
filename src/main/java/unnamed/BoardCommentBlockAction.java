/*
 * Rx completion callback that calls the static BoardCommentPresenter.onBlockComplete when run, so
 * no presenter instance is needed.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.comment.BoardCommentPresenter;

import io.reactivex.functions.Action;


public final class BoardCommentBlockAction implements Action {
    /**
     * Holds no state, so this one shared instance serves every caller of create.
     */
    private static final BoardCommentBlockAction INSTANCE = new BoardCommentBlockAction();

    private BoardCommentBlockAction() {
    }

    public static Action create() {
        return INSTANCE;
    }

    @Override
    public void run() throws Exception {
        BoardCommentPresenter.onBlockComplete();
    }
}
