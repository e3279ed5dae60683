/*
 * Passes each ReplyListResult emitted by an RxJava stream to ReplyListPresenter.showReplyList on
 * the presenter supplied to create.
 */
package unnamed;

import com.fenvonia.api.api.model.v2.reply.ReplyListResult;
import com.fenvonia.app.fendevo.newbapul.view.reply.ReplyListPresenter;

import io.reactivex.functions.Consumer;

/**
 * Rx consumer casting each emission to ReplyListResult and calling showReplyList; this is distinct
 * from the save and next-page paths.
 */
public final class ReplyListShowConsumer implements Consumer {
    /**
     * Set once; no other state is kept.
     */
    private final ReplyListPresenter presenter;

    private ReplyListShowConsumer(ReplyListPresenter replyListPresenter) {
        this.presenter = replyListPresenter;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // A non-ReplyListResult emission throws ClassCastException here, before showReplyList
        // runs.
        presenter.showReplyList((ReplyListResult) obj);
    }

    /**
     * Returns a new consumer per call.
     */
    public static Consumer create(ReplyListPresenter replyListPresenter) {
        return new ReplyListShowConsumer(replyListPresenter);
    }
}
