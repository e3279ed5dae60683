/*
 * Sends RxJava errors to ReplyListPresenter.onDeleteReplyError on the presenter bound by create,
 * passing only the Throwable.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.reply.ReplyListPresenter;

import io.reactivex.functions.Consumer;

/**
 * Error consumer for reply deletion, forwarding to onDeleteReplyError; no position is captured,
 * unlike the completion action.
 */
public final class ReplyListDeleteErrorConsumer implements Consumer {
    /**
     * Set once; the consumer carries no other state.
     */
    private final ReplyListPresenter presenter;

    private ReplyListDeleteErrorConsumer(ReplyListPresenter replyListPresenter) {
        this.presenter = replyListPresenter;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // A non-Throwable argument throws ClassCastException here instead of reaching the
        // presenter.
        presenter.onDeleteReplyError((Throwable) obj);
    }

    /**
     * Returns a new instance per call.
     */
    public static Consumer create(ReplyListPresenter replyListPresenter) {
        return new ReplyListDeleteErrorConsumer(replyListPresenter);
    }
}
