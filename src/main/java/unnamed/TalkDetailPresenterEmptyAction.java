/*
 * Shared, stateless RxJava Action. The single instance from getInstance calls the static
 * TalkDetailPresenter.emptyHandler whenever it runs, and references no presenter instance.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.talk.detail.TalkDetailPresenter;

import io.reactivex.functions.Action;

public final class TalkDetailPresenterEmptyAction implements Action {
  private static final TalkDetailPresenterEmptyAction INSTANCE = new TalkDetailPresenterEmptyAction();

  private TalkDetailPresenterEmptyAction() {
  }

  public static Action getInstance() {
    return INSTANCE;
  }

  @Override
  public void run() throws Exception {
    TalkDetailPresenter.emptyHandler();
  }
}
