/*
 * Binds a ReplyListPresenter and one id string into an RxJava Consumer, so each emitted
 * BapullerReplyResult goes to saveAndShowBapullerReplyStat together with that fixed id.
 */
package unnamed;

import com.fenvonia.api.api.model.BapullerReplyResult;
import com.fenvonia.app.fendevo.newbapul.view.reply.ReplyListPresenter;

import io.reactivex.functions.Consumer;

public final class BapullerReplyWithIdConsumer implements Consumer {
    private final ReplyListPresenter presenter;
    /**
     * Set once at creation and reused for every emission, so one instance always reports under the
     * same id.
     */
    private final String id;

    private BapullerReplyWithIdConsumer(ReplyListPresenter replyListPresenter, String str) {
        this.presenter = replyListPresenter;
        this.id = str;
    }

    @Override
    public void accept(Object obj) throws Exception {
        presenter.saveAndShowBapullerReplyStat(id, (BapullerReplyResult) obj);
    }

    public static Consumer create(ReplyListPresenter replyListPresenter, String str) {
        return new BapullerReplyWithIdConsumer(replyListPresenter, str);
    }
}
