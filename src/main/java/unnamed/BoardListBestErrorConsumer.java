/*
 * Rx error callback that hands a failed stream's Throwable to showBestBoardListError of the
 * presenter given to create.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.BoardListPresenter;

import io.reactivex.functions.Consumer;


public final class BoardListBestErrorConsumer implements Consumer {
    private final BoardListPresenter presenter;

    private BoardListBestErrorConsumer(BoardListPresenter boardListPresenter) {
        this.presenter = boardListPresenter;
    }

    public static Consumer create(BoardListPresenter boardListPresenter) {
        return new BoardListBestErrorConsumer(boardListPresenter);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The raw Consumer receives Object, so the cast expects a Throwable.
        this.presenter.showBestBoardListError((Throwable) obj);
    }
}
