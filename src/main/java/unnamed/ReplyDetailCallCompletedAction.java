/*
 * RxJava Action whose run calls the static ReplyDetailPresenter.onCallCompleted, handing out one
 * shared instance.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.reply.detail.ReplyDetailPresenter;

import io.reactivex.functions.Action;

public final class ReplyDetailCallCompletedAction implements Action {
    /**
     * The class has no fields, so a single instance can serve every caller.
     */
    private static final ReplyDetailCallCompletedAction INSTANCE = new ReplyDetailCallCompletedAction();

    private ReplyDetailCallCompletedAction() {
    }

    @Override
    public void run() throws Exception {
        ReplyDetailPresenter.onCallCompleted();
    }

    public static Action getInstance() {
        return INSTANCE;
    }
}
