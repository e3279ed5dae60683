/*
 * Wraps BoardListPresenter.unlikeBoard as an RxJava Action, binding the board id when create is
 * called.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.BoardListPresenter;

import io.reactivex.functions.Action;


/**
 * Completion callback for an unlike request, with no result value.
 */
public final class BoardListUnlikeAction implements Action {
    private final BoardListPresenter presenter;
    /**
     * Captured as a primitive, so the id passed to unlikeBoard is exactly the value given to
     * create.
     */
    private final int boardId;

    private BoardListUnlikeAction(BoardListPresenter boardListPresenter, int boardId) {
        this.presenter = boardListPresenter;
        this.boardId = boardId;
    }

    /**
     * Returns a new action per call, so each request gets its own bound id.
     */
    public static Action create(BoardListPresenter boardListPresenter, int boardId) {
        return new BoardListUnlikeAction(boardListPresenter, boardId);
    }

    @Override
    public void run() throws Exception {
        // Runs only on completion, never on error.
        this.presenter.unlikeBoard(this.boardId);
    }
}
