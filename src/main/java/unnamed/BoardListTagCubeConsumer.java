/*
 * Rx success callback that passes each emitted CubeBoardListOutput, together with a tag string
 * fixed at creation, to the presenter's cacheBoardList.
 */
package unnamed;

import com.fenvonia.api.api.model.board.CubeBoardListOutput;
import com.fenvonia.app.fendevo.newbapul.view.board.BoardListPresenter;

import io.reactivex.functions.Consumer;


public final class BoardListTagCubeConsumer implements Consumer {
    private final BoardListPresenter presenter;
    /**
     * Stored once in create, so each list is cached under the tag of the request that produced it.
     */
    private final String tag;

    private BoardListTagCubeConsumer(BoardListPresenter boardListPresenter, String str) {
        this.presenter = boardListPresenter;
        this.tag = str;
    }

    public static Consumer create(BoardListPresenter boardListPresenter, String str) {
        return new BoardListTagCubeConsumer(boardListPresenter, str);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // A value of any type other than CubeBoardListOutput throws ClassCastException here.
        this.presenter.cacheBoardList(this.tag, (CubeBoardListOutput) obj);
    }
}
