/*
 * Pairs a ReplyListPresenter with a fixed id and, for each emitted ReplyListResult, calls
 * saveAndShowReplyList with that id and the result.
 */
package unnamed;

import com.fenvonia.api.api.model.v2.reply.ReplyListResult;
import com.fenvonia.app.fendevo.newbapul.view.reply.ReplyListPresenter;

import io.reactivex.functions.Consumer;

public final class ReplyListWithIdConsumer implements Consumer {
    private final ReplyListPresenter presenter;
    /**
     * Captured at creation and reused unchanged for each emission, so one instance always saves
     * under the same id.
     */
    private final String id;

    private ReplyListWithIdConsumer(ReplyListPresenter replyListPresenter, String id) {
        this.presenter = replyListPresenter;
        this.id = id;
    }

    @Override
    public void accept(Object obj) throws Exception {
        presenter.saveAndShowReplyList(id, (ReplyListResult) obj);
    }

    public static Consumer create(ReplyListPresenter replyListPresenter, String id) {
        return new ReplyListWithIdConsumer(replyListPresenter, id);
    }
}
