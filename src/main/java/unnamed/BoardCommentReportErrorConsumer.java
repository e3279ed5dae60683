/*
 * Rx error callback that hands a failed stream's Throwable to onReportError of the presenter given
 * to create.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.comment.BoardCommentPresenter;

import io.reactivex.functions.Consumer;


public final class BoardCommentReportErrorConsumer implements Consumer {
    private final BoardCommentPresenter presenter;

    private BoardCommentReportErrorConsumer(BoardCommentPresenter boardCommentPresenter) {
        this.presenter = boardCommentPresenter;
    }

    public static Consumer create(BoardCommentPresenter boardCommentPresenter) {
        return new BoardCommentReportErrorConsumer(boardCommentPresenter);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The raw Consumer receives Object, so the cast expects a Throwable; any other type would
        // throw ClassCastException.
        this.presenter.onReportError((Throwable) obj);
    }
}
