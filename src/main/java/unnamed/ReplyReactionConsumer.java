/*
 * Binds a ReplyListPresenter and a list position into an RxJava Consumer, so each emitted
 * ReplyReactionResult is reported through onReplyReactionPosted at that position.
 */
package unnamed;

import com.fenvonia.api.api.model.ReplyReactionResult;
import com.fenvonia.app.fendevo.newbapul.view.reply.ReplyListPresenter;

import io.reactivex.functions.Consumer;

public final class ReplyReactionConsumer implements Consumer {
    private final ReplyListPresenter presenter;
    /**
     * Fixed at creation, so the presenter receives this same value even if the list has changed
     * before the result arrives.
     */
    private final int position;

    private ReplyReactionConsumer(ReplyListPresenter replyListPresenter, int position) {
        this.presenter = replyListPresenter;
        this.position = position;
    }

    @Override
    public void accept(Object obj) throws Exception {
        presenter.onReplyReactionPosted(position, (ReplyReactionResult) obj);
    }

    public static Consumer create(ReplyListPresenter replyListPresenter, int position) {
        return new ReplyReactionConsumer(replyListPresenter, position);
    }
}
