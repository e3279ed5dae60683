/*
 * Wraps ReplyListPresenter.onNextReplyListError as an RxJava Consumer, bound to the presenter
 * passed to create.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.reply.ReplyListPresenter;

import io.reactivex.functions.Consumer;

/**
 * Error consumer matching the next-page load; it routes to onNextReplyListError, leaving
 * initial-load errors to their own handler.
 */
public final class ReplyListNextPageErrorConsumer implements Consumer {
    /**
     * Assigned once, so each error reaches this same presenter.
     */
    private final ReplyListPresenter presenter;

    private ReplyListNextPageErrorConsumer(ReplyListPresenter replyListPresenter) {
        this.presenter = replyListPresenter;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // A non-Throwable argument throws ClassCastException here.
        presenter.onNextReplyListError((Throwable) obj);
    }

    /**
     * Returns a new consumer per call.
     */
    public static Consumer create(ReplyListPresenter replyListPresenter) {
        return new ReplyListNextPageErrorConsumer(replyListPresenter);
    }
}
