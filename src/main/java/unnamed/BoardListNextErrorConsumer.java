/*
 * Rx error callback that hands a failed stream's Throwable to showNextBoardListError of the
 * presenter given to create.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.BoardListPresenter;

import io.reactivex.functions.Consumer;


public final class BoardListNextErrorConsumer implements Consumer {
    private final BoardListPresenter presenter;

    private BoardListNextErrorConsumer(BoardListPresenter boardListPresenter) {
        this.presenter = boardListPresenter;
    }

    public static Consumer create(BoardListPresenter boardListPresenter) {
        return new BoardListNextErrorConsumer(boardListPresenter);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The raw Consumer receives Object, so the cast expects a Throwable.
        this.presenter.showNextBoardListError((Throwable) obj);
    }
}
