package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.BoardListPresenter;

import io.reactivex.functions.Action;


/**
 * Completion callback for an unlike request, with no result value.
 */
public final class BoardListUnlikeAction implements Action {
    private final BoardListPresenter presenter;
    /**
     * Captured at creation; stale if items are inserted or removed meanwhile.
     */
    private final int position;

    private BoardListUnlikeAction(BoardListPresenter boardListPresenter, int i) {
        this.presenter = boardListPresenter;
        this.position = i;
    }

    public static Action create(BoardListPresenter boardListPresenter, int i) {
        return new BoardListUnlikeAction(boardListPresenter, i);
    }

    @Override
    public void run() throws Exception {
        // Runs only on completion, never on error.
        this.presenter.unlikeBoard(this.position);
    }
}
