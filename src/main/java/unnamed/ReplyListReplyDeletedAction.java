/*
 * Calls ReplyListPresenter.onReplyDeleted with a position bound by create, when an RxJava
 * completion runs this action.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.reply.ReplyListPresenter;

import io.reactivex.functions.Action;

/**
 * Completion action that reports the reply at the captured position as deleted; the index is fixed
 * when the action is created.
 */
public final class ReplyListReplyDeletedAction implements Action {
    private final ReplyListPresenter presenter;
    /**
     * A copied int. If the action is created with 4, it reports 4 no matter how the list changed
     * since.
     */
    private final int position;

    private ReplyListReplyDeletedAction(ReplyListPresenter replyListPresenter, int position) {
        this.presenter = replyListPresenter;
        this.position = position;
    }

    @Override
    public void run() throws Exception {
        presenter.onReplyDeleted(position);
    }

    /**
     * Does no check on position; each call returns a new action holding the presenter strongly.
     */
    public static Action create(ReplyListPresenter replyListPresenter, int position) {
        return new ReplyListReplyDeletedAction(replyListPresenter, position);
    }
}
