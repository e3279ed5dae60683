/*
 * Adapts ReplyListPresenter.onReplyError into an RxJava Consumer, bound by create to one
 * presenter.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.reply.ReplyListPresenter;

import io.reactivex.functions.Consumer;

/**
 * Rx error consumer forwarding the Throwable to onReplyError; a non-Throwable emission throws
 * ClassCastException before reaching the presenter.
 */
public final class ReplyListReplyErrorConsumer implements Consumer {
    /**
     * Fixed at construction, so all errors go to this presenter.
     */
    private final ReplyListPresenter presenter;

    private ReplyListReplyErrorConsumer(ReplyListPresenter replyListPresenter) {
        this.presenter = replyListPresenter;
    }

    @Override
    public void accept(Object obj) throws Exception {
        presenter.onReplyError((Throwable) obj);
    }

    /**
     * Allocates a new consumer per call, holding the presenter strongly.
     */
    public static Consumer create(ReplyListPresenter replyListPresenter) {
        return new ReplyListReplyErrorConsumer(replyListPresenter);
    }
}
