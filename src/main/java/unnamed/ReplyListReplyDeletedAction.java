package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.reply.ReplyListPresenter;

import io.reactivex.functions.Action;

/**
 * Completion action that reports the reply at the captured position as deleted; the index is fixed
 * when the action is created.
 */
public final class ReplyListReplyDeletedAction implements Action {
    private final ReplyListPresenter presenter;
    private final int position;

    private ReplyListReplyDeletedAction(ReplyListPresenter replyListPresenter, int i) {
        this.presenter = replyListPresenter;
        this.position = i;
    }

    @Override
    public void run() throws Exception {
        presenter.onReplyDeleted(position);
    }

    public static Action create(ReplyListPresenter replyListPresenter, int i) {
        return new ReplyListReplyDeletedAction(replyListPresenter, i);
    }
}
