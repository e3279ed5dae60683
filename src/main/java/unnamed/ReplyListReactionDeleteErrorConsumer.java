/*
 * Reports RxJava errors to ReplyListPresenter.onDeleteReactionError, together with a row position
 * captured when create is called.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.reply.ReplyListPresenter;

import io.reactivex.functions.Consumer;

/**
 * Error consumer for reaction deletion, carrying the same fixed position as its completion action
 * so both outcomes name one row.
 */
public final class ReplyListReactionDeleteErrorConsumer implements Consumer {
    private final ReplyListPresenter presenter;
    /**
     * A snapshot taken at creation. If the consumer is created with position 3, the presenter
     * still receives 3 even if the list changed in the meantime.
     */
    private final int position;

    private ReplyListReactionDeleteErrorConsumer(ReplyListPresenter replyListPresenter, int position) {
        this.presenter = replyListPresenter;
        this.position = position;
    }

    @Override
    public void accept(Object obj) throws Exception {
        presenter.onDeleteReactionError(position, (Throwable) obj);
    }

    /**
     * Any int is accepted; no range check is done here, and each call returns a new consumer.
     */
    public static Consumer create(ReplyListPresenter replyListPresenter, int position) {
        return new ReplyListReactionDeleteErrorConsumer(replyListPresenter, position);
    }
}
