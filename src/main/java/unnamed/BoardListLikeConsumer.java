/*
 * Rx success callback that passes each emitted LikeResult, together with a board id fixed at
 * creation, to the presenter's likeBoard.
 */
package unnamed;

import com.fenvonia.api.api.model.board.LikeResult;
import com.fenvonia.app.fendevo.newbapul.view.board.BoardListPresenter;

import io.reactivex.functions.Consumer;


/**
 * Success callback for a like request, remembering which board it was made for.
 */
public final class BoardListLikeConsumer implements Consumer {
    private final BoardListPresenter presenter;
    /**
     * Captured once in create, because the LikeResult alone is not given anything that tells the
     * presenter which board to update.
     */
    private final int boardId;

    private BoardListLikeConsumer(BoardListPresenter boardListPresenter, int boardId) {
        this.presenter = boardListPresenter;
        this.boardId = boardId;
    }

    public static Consumer create(BoardListPresenter boardListPresenter, int boardId) {
        return new BoardListLikeConsumer(boardListPresenter, boardId);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The raw Consumer receives Object; the cast expects a LikeResult and throws
        // ClassCastException on any other type.
        this.presenter.likeBoard(this.boardId, (LikeResult) obj);
    }
}
