/*
 * Delivers each ReplyResult emitted by an RxJava stream to ReplyListPresenter.showReply on the
 * presenter bound by create.
 */
package unnamed;

import com.fenvonia.api.api.model.v2.reply.ReplyResult;
import com.fenvonia.app.fendevo.newbapul.view.reply.ReplyListPresenter;

import io.reactivex.functions.Consumer;

/**
 * Rx consumer casting each emission to ReplyResult and handing it to showReply; other types
 * throw ClassCastException.
 */
public final class ReplyListReplyConsumer implements Consumer {
    /**
     * Assigned once in the constructor; the consumer has no other state.
     */
    private final ReplyListPresenter presenter;

    private ReplyListReplyConsumer(ReplyListPresenter replyListPresenter) {
        this.presenter = replyListPresenter;
    }

    @Override
    public void accept(Object obj) throws Exception {
        presenter.showReply((ReplyResult) obj);
    }

    /**
     * Returns a new consumer per call, keeping a strong reference to the presenter.
     */
    public static Consumer create(ReplyListPresenter replyListPresenter) {
        return new ReplyListReplyConsumer(replyListPresenter);
    }
}
