/*
 * Passes RxJava errors to ReplyListPresenter.onPostReactionError, along with a position bound at
 * creation.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.reply.ReplyListPresenter;

import io.reactivex.functions.Consumer;

/**
 * Keeps the position fixed at creation, so the presenter can link a failed reaction post back to
 * its row.
 */
public final class ReplyListReactionPostErrorConsumer implements Consumer {
    private final ReplyListPresenter presenter;
    /**
     * A fixed int value; with position 5, every error this consumer receives is reported for 5.
     */
    private final int position;

    private ReplyListReactionPostErrorConsumer(ReplyListPresenter replyListPresenter, int position) {
        this.presenter = replyListPresenter;
        this.position = position;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The position goes first, then the cast Throwable; a non-Throwable argument throws
        // ClassCastException before the call.
        presenter.onPostReactionError(position, (Throwable) obj);
    }

    /**
     * There is no range check on position, and each call allocates a new consumer.
     */
    public static Consumer create(ReplyListPresenter replyListPresenter, int position) {
        return new ReplyListReactionPostErrorConsumer(replyListPresenter, position);
    }
}
