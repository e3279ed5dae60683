/*
 * Adapts a ReplyListPresenter to an RxJava Consumer, so each emitted value is cast to
 * BapullerReplyResult and handed to showBapullerReplyStat.
 */
package unnamed;

import com.fenvonia.api.api.model.BapullerReplyResult;
import com.fenvonia.app.fendevo.newbapul.view.reply.ReplyListPresenter;

import io.reactivex.functions.Consumer;

public final class BapullerReplyConsumer implements Consumer {
    private final ReplyListPresenter presenter;

    private BapullerReplyConsumer(ReplyListPresenter replyListPresenter) {
        this.presenter = replyListPresenter;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // A value of any other type fails the cast with ClassCastException before the presenter is
        // reached.
        presenter.showBapullerReplyStat((BapullerReplyResult) obj);
    }

    public static Consumer create(ReplyListPresenter replyListPresenter) {
        return new BapullerReplyConsumer(replyListPresenter);
    }
}
