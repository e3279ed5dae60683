/*
 * Casts each accepted value to Throwable and hands it to BoardListPresenter.showBoardLikesError;
 * the presenter is the only captured state.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.BoardListPresenter;

import io.reactivex.functions.Consumer;


/**
 * Error callback for loading board likes.
 */
public final class BoardListLikesErrorConsumer implements Consumer {
    private final BoardListPresenter presenter;

    private BoardListLikesErrorConsumer(BoardListPresenter boardListPresenter) {
        this.presenter = boardListPresenter;
    }

    /**
     * Builds a fresh consumer per call; the given presenter receives every error delivered to it.
     */
    public static Consumer create(BoardListPresenter boardListPresenter) {
        return new BoardListLikesErrorConsumer(boardListPresenter);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // A non-Throwable argument fails this cast with ClassCastException.
        this.presenter.showBoardLikesError((Throwable) obj);
    }
}
