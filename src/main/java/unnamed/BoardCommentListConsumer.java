/*
 * Rx success callback that casts the emitted value to CommentListOutput and passes it to the
 * presenter's onCommentListLoaded.
 */
package unnamed;

import com.fenvonia.api.api.model.CommentListOutput;
import com.fenvonia.app.fendevo.newbapul.view.board.comment.BoardCommentPresenter;

import io.reactivex.functions.Consumer;


public final class BoardCommentListConsumer implements Consumer {
    private final BoardCommentPresenter presenter;

    private BoardCommentListConsumer(BoardCommentPresenter boardCommentPresenter) {
        this.presenter = boardCommentPresenter;
    }

    public static Consumer create(BoardCommentPresenter boardCommentPresenter) {
        return new BoardCommentListConsumer(boardCommentPresenter);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // A value of any other type than CommentListOutput would throw ClassCastException here,
        // before the presenter is reached.
        this.presenter.onCommentListLoaded((CommentListOutput) obj);
    }
}
