/*
 * Rx error callback that hands a failed stream's Throwable to onCommentListError of the presenter
 * given to create.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.comment.BoardCommentPresenter;

import io.reactivex.functions.Consumer;


public final class BoardCommentListErrorConsumer implements Consumer {
    private final BoardCommentPresenter presenter;

    private BoardCommentListErrorConsumer(BoardCommentPresenter boardCommentPresenter) {
        this.presenter = boardCommentPresenter;
    }

    public static Consumer create(BoardCommentPresenter boardCommentPresenter) {
        return new BoardCommentListErrorConsumer(boardCommentPresenter);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The raw Consumer receives Object, so the cast expects a Throwable; any other type would
        // throw ClassCastException.
        this.presenter.onCommentListError((Throwable) obj);
    }
}
