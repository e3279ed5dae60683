/*
 * Rx callback that passes each emitted CommentResult, together with a fixed row position, to the
 * presenter's onCommentUpdated.
 */
package unnamed;

import com.fenvonia.api.api.model.CommentResult;
import com.fenvonia.app.fendevo.newbapul.view.board.comment.BoardCommentPresenter;

import io.reactivex.functions.Consumer;


/**
 * Success callback for posting a sub-comment, for the row added at a position fixed at creation.
 */
public final class BoardCommentPositionConsumer implements Consumer {
    private final BoardCommentPresenter presenter;
    /**
     * Set once in create, so the presenter gets the index from that moment even if rows shift
     * later.
     */
    private final int position;

    private BoardCommentPositionConsumer(BoardCommentPresenter boardCommentPresenter, int i) {
        this.presenter = boardCommentPresenter;
        this.position = i;
    }

    public static Consumer create(BoardCommentPresenter boardCommentPresenter, int i) {
        return new BoardCommentPositionConsumer(boardCommentPresenter, i);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The raw Consumer receives Object; the cast expects a CommentResult, and any other type
        // throws ClassCastException.
        this.presenter.onCommentUpdated(this.position, (CommentResult) obj);
    }
}
