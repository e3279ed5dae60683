/*
 * Shared, stateless RxJava Action. Its single instance calls the static
 * TalkListPresenter.onComplete each time it runs, and keeps no presenter reference.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.talk.TalkListPresenter;

import io.reactivex.functions.Action;

public final class TalkListPresenterAction implements Action {
  private static final TalkListPresenterAction INSTANCE = new TalkListPresenterAction();

  private TalkListPresenterAction() {
  }

  public static Action getInstance() {
    return INSTANCE;
  }

  @Override
  public void run() throws Exception {
    TalkListPresenter.onComplete();
  }
}
