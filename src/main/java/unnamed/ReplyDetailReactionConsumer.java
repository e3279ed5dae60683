/*
 * RxJava Consumer that casts each emitted value to ReplyReactionResult and passes it to the static
 * ReplyDetailPresenter.onReactionResult.
 */
package unnamed;

import com.fenvonia.api.api.model.ReplyReactionResult;
import com.fenvonia.app.fendevo.newbapul.view.reply.detail.ReplyDetailPresenter;

import io.reactivex.functions.Consumer;

public final class ReplyDetailReactionConsumer implements Consumer {
    private static final ReplyDetailReactionConsumer INSTANCE = new ReplyDetailReactionConsumer();

    private ReplyDetailReactionConsumer() {
    }

    @Override
    public void accept(Object obj) throws Exception {
        // This is a static call, so the result is not tied to any presenter instance, and a
        // wrongly typed value throws ClassCastException.
        ReplyDetailPresenter.onReactionResult((ReplyReactionResult) obj);
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }
}
