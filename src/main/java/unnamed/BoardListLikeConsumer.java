package unnamed;

import com.fenvonia.api.api.model.board.LikeResult;
import com.fenvonia.app.fendevo.newbapul.view.board.BoardListPresenter;

import io.reactivex.functions.Consumer;


/**
 * Success callback for a like request, remembering which list position it was made for.
 */
public final class BoardListLikeConsumer implements Consumer {
    private final BoardListPresenter presenter;
    /**
     * Fixed at creation, so it may point at a different item if the list changes before the result
     * arrives.
     */
    private final int position;

    private BoardListLikeConsumer(BoardListPresenter boardListPresenter, int i) {
        this.presenter = boardListPresenter;
        this.position = i;
    }

    public static Consumer create(BoardListPresenter boardListPresenter, int i) {
        return new BoardListLikeConsumer(boardListPresenter, i);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The argument must be a LikeResult or this cast throws.
        this.presenter.likeBoard(this.position, (LikeResult) obj);
    }
}
