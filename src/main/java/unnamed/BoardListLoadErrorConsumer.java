/*
 * Rx error callback that hands a failed stream's Throwable to showBoardListError of the presenter
 * given to create.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.BoardListPresenter;

import io.reactivex.functions.Consumer;


public final class BoardListLoadErrorConsumer implements Consumer {
    private final BoardListPresenter presenter;

    private BoardListLoadErrorConsumer(BoardListPresenter boardListPresenter) {
        this.presenter = boardListPresenter;
    }

    public static Consumer create(BoardListPresenter boardListPresenter) {
        return new BoardListLoadErrorConsumer(boardListPresenter);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The raw Consumer receives Object, so the cast expects a Throwable.
        this.presenter.showBoardListError((Throwable) obj);
    }
}
