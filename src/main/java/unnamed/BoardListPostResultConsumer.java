/*
 * Rx success callback that casts each emitted value to BoardPostResult and passes it to the
 * presenter's addBoard.
 */
package unnamed;

import com.fenvonia.api.api.model.board.BoardPostResult;
import com.fenvonia.app.fendevo.newbapul.view.board.BoardListPresenter;

import io.reactivex.functions.Consumer;


public final class BoardListPostResultConsumer implements Consumer {
    private final BoardListPresenter presenter;

    private BoardListPostResultConsumer(BoardListPresenter boardListPresenter) {
        this.presenter = boardListPresenter;
    }

    public static Consumer create(BoardListPresenter boardListPresenter) {
        return new BoardListPostResultConsumer(boardListPresenter);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // A value of any type other than BoardPostResult throws ClassCastException here, before
        // addBoard is reached.
        this.presenter.addBoard((BoardPostResult) obj);
    }
}
