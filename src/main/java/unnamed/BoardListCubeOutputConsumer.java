/*
 * Rx success callback that casts the emitted value to CubeBoardListOutput and passes it to the
 * presenter's handleBoardList.
 */
package unnamed;

import com.fenvonia.api.api.model.board.CubeBoardListOutput;
import com.fenvonia.app.fendevo.newbapul.view.board.BoardListPresenter;

import io.reactivex.functions.Consumer;


public final class BoardListCubeOutputConsumer implements Consumer {
    private final BoardListPresenter presenter;

    private BoardListCubeOutputConsumer(BoardListPresenter boardListPresenter) {
        this.presenter = boardListPresenter;
    }

    public static Consumer create(BoardListPresenter boardListPresenter) {
        return new BoardListCubeOutputConsumer(boardListPresenter);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // A value of any type other than CubeBoardListOutput throws ClassCastException here,
        // before the presenter is reached.
        this.presenter.handleBoardList((CubeBoardListOutput) obj);
    }
}
