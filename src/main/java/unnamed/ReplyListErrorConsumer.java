/*
 * Adapts ReplyListPresenter.onReplyListError to an RxJava Consumer, bound to one presenter via
 * create.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.reply.ReplyListPresenter;

import io.reactivex.functions.Consumer;

/**
 * Rx error consumer for the initial reply list load, forwarding the Throwable to onReplyListError
 * unchanged.
 */
public final class ReplyListErrorConsumer implements Consumer {
    /**
     * The only state; set in the constructor and never reassigned.
     */
    private final ReplyListPresenter presenter;

    private ReplyListErrorConsumer(ReplyListPresenter replyListPresenter) {
        this.presenter = replyListPresenter;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The cast fails with ClassCastException if something other than a Throwable is passed.
        presenter.onReplyListError((Throwable) obj);
    }

    /**
     * Returns a fresh consumer per call.
     */
    public static Consumer create(ReplyListPresenter replyListPresenter) {
        return new ReplyListErrorConsumer(replyListPresenter);
    }
}
