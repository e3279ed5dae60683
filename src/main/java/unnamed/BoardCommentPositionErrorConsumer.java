/*
 * Rx error callback that passes a Throwable and a fixed row position to the presenter's
 * onCommentUpdateError.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.comment.BoardCommentPresenter;

import io.reactivex.functions.Consumer;


/**
 * Error callback for posting a sub-comment, carrying the position of the row it was made for.
 */
public final class BoardCommentPositionErrorConsumer implements Consumer {
    private final BoardCommentPresenter presenter;
    /**
     * Set once in create and never changed, so errors report the index as it was when the callback
     * was built.
     */
    private final int position;

    private BoardCommentPositionErrorConsumer(BoardCommentPresenter boardCommentPresenter, int i) {
        this.presenter = boardCommentPresenter;
        this.position = i;
    }

    public static Consumer create(BoardCommentPresenter boardCommentPresenter, int i) {
        return new BoardCommentPositionErrorConsumer(boardCommentPresenter, i);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The raw Consumer receives Object; the cast expects a Throwable and throws
        // ClassCastException on any other type.
        this.presenter.onCommentUpdateError(this.position, (Throwable) obj);
    }
}
