/*
 * Relays RxJava failures to ReplyListPresenter.onBapullerReplyStatError on the presenter captured
 * by create.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.reply.ReplyListPresenter;

import io.reactivex.functions.Consumer;

/**
 * Rx error consumer for the reply-stat request, forwarding the Throwable to
 * onBapullerReplyStatError; other types throw ClassCastException.
 */
public final class ReplyListBapullerStatErrorConsumer implements Consumer {
    /**
     * Fixed at construction, so every error goes to this one presenter.
     */
    private final ReplyListPresenter presenter;

    private ReplyListBapullerStatErrorConsumer(ReplyListPresenter replyListPresenter) {
        this.presenter = replyListPresenter;
    }

    @Override
    public void accept(Object obj) throws Exception {
        presenter.onBapullerReplyStatError((Throwable) obj);
    }

    /**
     * Allocates a new consumer each time, holding a strong reference to the presenter.
     */
    public static Consumer create(ReplyListPresenter replyListPresenter) {
        return new ReplyListBapullerStatErrorConsumer(replyListPresenter);
    }
}
