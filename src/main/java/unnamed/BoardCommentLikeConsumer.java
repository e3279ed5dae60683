/*
 * Rx success callback that pairs each emitted CommentResult with a row position fixed at creation
 * and passes both to the presenter's onCommentLiked.
 */
package unnamed;

import com.fenvonia.api.api.model.CommentResult;
import com.fenvonia.app.fendevo.newbapul.view.board.comment.BoardCommentPresenter;

import io.reactivex.functions.Consumer;


public final class BoardCommentLikeConsumer implements Consumer {
    private final BoardCommentPresenter presenter;
    /**
     * Copied once in create, so the presenter gets the index as it was then, not the row's current
     * index.
     */
    private final int position;

    private BoardCommentLikeConsumer(BoardCommentPresenter boardCommentPresenter, int i) {
        this.presenter = boardCommentPresenter;
        this.position = i;
    }

    public static Consumer create(BoardCommentPresenter boardCommentPresenter, int i) {
        return new BoardCommentLikeConsumer(boardCommentPresenter, i);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The cast expects the stream to emit CommentResult; any other type throws
        // ClassCastException.
        this.presenter.onCommentLiked(this.position, (CommentResult) obj);
    }
}
