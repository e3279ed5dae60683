/*
 * Rx success callback that casts the emitted value to BoardPostCommentResult and passes it to the
 * presenter's onPostLoaded.
 */
package unnamed;

import com.fenvonia.api.api.model.board.BoardPostCommentResult;
import com.fenvonia.app.fendevo.newbapul.view.board.comment.BoardCommentPresenter;

import io.reactivex.functions.Consumer;


public final class BoardCommentPostResultConsumer implements Consumer {
    private final BoardCommentPresenter presenter;

    private BoardCommentPostResultConsumer(BoardCommentPresenter boardCommentPresenter) {
        this.presenter = boardCommentPresenter;
    }

    public static Consumer create(BoardCommentPresenter boardCommentPresenter) {
        return new BoardCommentPostResultConsumer(boardCommentPresenter);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // A value of any type other than BoardPostCommentResult throws ClassCastException here,
        // before the presenter is reached.
        this.presenter.onPostLoaded((BoardPostCommentResult) obj);
    }
}
