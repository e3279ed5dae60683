/*
 * Feeds each ReplyListResult emitted by an RxJava stream into ReplyListPresenter.appendReplyList
 * on the presenter given to create.
 */
package unnamed;

import com.fenvonia.api.api.model.v2.reply.ReplyListResult;
import com.fenvonia.app.fendevo.newbapul.view.reply.ReplyListPresenter;

import io.reactivex.functions.Consumer;

/**
 * Rx consumer for the following page; each ReplyListResult goes to appendReplyList, not
 * showReplyList, so the two must stay separate.
 */
public final class ReplyListAppendConsumer implements Consumer {
    /**
     * Bound once in the constructor and never changed.
     */
    private final ReplyListPresenter presenter;

    private ReplyListAppendConsumer(ReplyListPresenter replyListPresenter) {
        this.presenter = replyListPresenter;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Emissions must be ReplyListResult; anything else throws ClassCastException before the
        // presenter is called.
        presenter.appendReplyList((ReplyListResult) obj);
    }

    /**
     * Returns a new consumer per call.
     */
    public static Consumer create(ReplyListPresenter replyListPresenter) {
        return new ReplyListAppendConsumer(replyListPresenter);
    }
}
