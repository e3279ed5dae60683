/*
 * RxJava Action whose run calls the static ReplyDetailPresenter.onTaskCompleted, handing out one
 * shared instance.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.reply.detail.ReplyDetailPresenter;

import io.reactivex.functions.Action;

public final class ReplyDetailTaskCompletedAction implements Action {
    /**
     * The class has no fields, so every caller of getInstance gets this same object.
     */
    private static final ReplyDetailTaskCompletedAction INSTANCE = new ReplyDetailTaskCompletedAction();

    private ReplyDetailTaskCompletedAction() {
    }

    @Override
    public void run() throws Exception {
        ReplyDetailPresenter.onTaskCompleted();
    }

    public static Action getInstance() {
        return INSTANCE;
    }
}
