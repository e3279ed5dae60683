/*
 * RxJava Action whose run calls the static ReplyDetailPresenter.onRequestCompleted, handing out
 * one shared instance.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.reply.detail.ReplyDetailPresenter;

import io.reactivex.functions.Action;

public final class ReplyDetailRequestCompletedAction implements Action {
    /**
     * The class holds no state, so the single instance is reused for every subscription.
     */
    private static final ReplyDetailRequestCompletedAction INSTANCE = new ReplyDetailRequestCompletedAction();

    private ReplyDetailRequestCompletedAction() {
    }

    @Override
    public void run() throws Exception {
        ReplyDetailPresenter.onRequestCompleted();
    }

    public static Action getInstance() {
        return INSTANCE;
    }
}
