/*
 * Shared, stateless RxJava Action. The one instance returned by getInstance calls the static
 * TalkDetailPresenter.emptyTalkHandler on every run, without holding any presenter reference.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.talk.detail.TalkDetailPresenter;

import io.reactivex.functions.Action;

public final class TalkDetailPresenterCompleteAction implements Action {
    private static final TalkDetailPresenterCompleteAction INSTANCE = new TalkDetailPresenterCompleteAction();

    private TalkDetailPresenterCompleteAction() {
    }

    public static Action getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() throws Exception {
        TalkDetailPresenter.emptyTalkHandler();
    }
}
