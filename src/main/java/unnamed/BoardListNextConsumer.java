/*
 * Casts each accepted value to CubeBoardListOutput and passes it to
 * BoardListPresenter.appendNextBoardList. The presenter is the only state this consumer keeps.
 */
package unnamed;

import com.fenvonia.api.api.model.board.CubeBoardListOutput;
import com.fenvonia.app.fendevo.newbapul.view.board.BoardListPresenter;

import io.reactivex.functions.Consumer;


/**
 * Success callback for the next page; appends rather than replaces.
 */
public final class BoardListNextConsumer implements Consumer {
    private final BoardListPresenter presenter;

    private BoardListNextConsumer(BoardListPresenter boardListPresenter) {
        this.presenter = boardListPresenter;
    }

    /**
     * A new consumer per call; each page delivered to it reaches the same presenter, so the
     * appends happen in the order the values arrive.
     */
    public static Consumer create(BoardListPresenter boardListPresenter) {
        return new BoardListNextConsumer(boardListPresenter);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The argument must be a CubeBoardListOutput or this cast throws.
        this.presenter.appendNextBoardList((CubeBoardListOutput) obj);
    }
}
