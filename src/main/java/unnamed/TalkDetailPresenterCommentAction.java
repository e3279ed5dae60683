/*
 * Shared, stateless RxJava Action. The single instance from getInstance calls the static
 * TalkDetailPresenter.emptyCommentHandler each time it runs, and holds no presenter reference.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.talk.detail.TalkDetailPresenter;

import io.reactivex.functions.Action;

public final class TalkDetailPresenterCommentAction implements Action {
  private static final TalkDetailPresenterCommentAction INSTANCE = new TalkDetailPresenterCommentAction();

  private TalkDetailPresenterCommentAction() {
  }

  public static Action getInstance() {
    return INSTANCE;
  }

  @Override
  public void run() throws Exception {
    TalkDetailPresenter.emptyCommentHandler();
  }
}
