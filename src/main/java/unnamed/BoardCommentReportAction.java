/*
 * An RxJava Action that calls the presenter's static onReportComplete when a comment report
 * finishes.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.board.comment.BoardCommentPresenter;

import io.reactivex.functions.Action;


/**
 * Stateless completion action for reporting a comment, shared as one instance.
 */
public final class BoardCommentReportAction implements Action {
    private static final BoardCommentReportAction INSTANCE = new BoardCommentReportAction();

    private BoardCommentReportAction() {
    }

    public static Action create() {
        // Always the same object, so any number of subscriptions can share it.
        return INSTANCE;
    }

    @Override
    public void run() throws Exception {
        // Static call; it gets no position or result.
        BoardCommentPresenter.onReportComplete();
    }
}
