/*
 * Rx success callback that passes an emitted ArrayList to the presenter's loadBoardLikes.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.BoardListPresenter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public final class BoardListArrayConsumer implements Consumer {
    private final BoardListPresenter presenter;

    private BoardListArrayConsumer(BoardListPresenter boardListPresenter) {
        this.presenter = boardListPresenter;
    }

    public static Consumer create(BoardListPresenter boardListPresenter) {
        return new BoardListArrayConsumer(boardListPresenter);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The raw ArrayList cast does not check element types, so a list of the wrong element type
        // fails only later, where its elements are used.
        this.presenter.loadBoardLikes((ArrayList) obj);
    }
}
