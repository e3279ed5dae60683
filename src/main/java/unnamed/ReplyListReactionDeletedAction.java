/*
 * Tells ReplyListPresenter.onReplyReactionDeleted which position finished, using the presenter and
 * index that create binds.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.reply.ReplyListPresenter;

import io.reactivex.functions.Action;

/**
 * Rx completion action that reports the reaction deleted at the captured position; it runs only on
 * completion, never on error.
 */
public final class ReplyListReactionDeletedAction implements Action {
    private final ReplyListPresenter presenter;
    /**
     * Copied at creation, so later list changes do not update it. An action created for position 2
     * always reports 2.
     */
    private final int position;

    private ReplyListReactionDeletedAction(ReplyListPresenter replyListPresenter, int position) {
        this.presenter = replyListPresenter;
        this.position = position;
    }

    @Override
    public void run() throws Exception {
        presenter.onReplyReactionDeleted(position);
    }

    /**
     * Accepts any int without validation; a new action is returned per call.
     */
    public static Action create(ReplyListPresenter replyListPresenter, int position) {
        return new ReplyListReactionDeletedAction(replyListPresenter, position);
    }
}
