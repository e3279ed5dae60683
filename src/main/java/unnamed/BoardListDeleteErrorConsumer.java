/*
 * Forwards each value it accepts to BoardListPresenter.showDeleteBoardError after casting it to
 * Throwable; the presenter is the only state kept.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.BoardListPresenter;

import io.reactivex.functions.Consumer;


/**
 * Adapts a delete-board failure into a presenter call so it can serve as an RxJava error callback.
 */
public final class BoardListDeleteErrorConsumer implements Consumer {
    private final BoardListPresenter presenter;

    private BoardListDeleteErrorConsumer(BoardListPresenter boardListPresenter) {
        this.presenter = boardListPresenter;
    }

    /**
     * Returns a new instance on every call; the presenter given here handles every value this
     * consumer accepts.
     */
    public static Consumer create(BoardListPresenter boardListPresenter) {
        return new BoardListDeleteErrorConsumer(boardListPresenter);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // A non-Throwable argument fails here with ClassCastException.
        this.presenter.showDeleteBoardError((Throwable) obj);
    }
}
