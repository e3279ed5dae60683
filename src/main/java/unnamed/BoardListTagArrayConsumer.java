/*
 * Rx success callback that passes an emitted ArrayList, together with a tag string fixed at
 * creation, to the presenter's cacheBestBoardList.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.BoardListPresenter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public final class BoardListTagArrayConsumer implements Consumer {
    private final BoardListPresenter presenter;
    /**
     * Stored once in create and sent with every emission, so each result is keyed by the tag of
     * its own request.
     */
    private final String tag;

    private BoardListTagArrayConsumer(BoardListPresenter boardListPresenter, String str) {
        this.presenter = boardListPresenter;
        this.tag = str;
    }

    public static Consumer create(BoardListPresenter boardListPresenter, String str) {
        return new BoardListTagArrayConsumer(boardListPresenter, str);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The raw ArrayList cast does not check element types.
        this.presenter.cacheBestBoardList(this.tag, (ArrayList) obj);
    }
}
