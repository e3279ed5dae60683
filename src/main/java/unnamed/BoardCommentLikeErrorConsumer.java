/*
 * Rx error callback that passes a Throwable to the presenter's onCommentLikeError, together with a
 * row position fixed at creation.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.comment.BoardCommentPresenter;

import io.reactivex.functions.Consumer;


public final class BoardCommentLikeErrorConsumer implements Consumer {
    private final BoardCommentPresenter presenter;
    /**
     * Captured at create time and never updated, so it names the row as it was when the request
     * began.
     */
    private final int position;

    private BoardCommentLikeErrorConsumer(BoardCommentPresenter boardCommentPresenter, int i) {
        this.presenter = boardCommentPresenter;
        this.position = i;
    }

    public static Consumer create(BoardCommentPresenter boardCommentPresenter, int i) {
        return new BoardCommentLikeErrorConsumer(boardCommentPresenter, i);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The raw Consumer receives Object, so the cast expects a Throwable.
        this.presenter.onCommentLikeError(this.position, (Throwable) obj);
    }
}
