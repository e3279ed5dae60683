/*
 * A single shared, stateless Action that calls the presenter's static completion hook whenever a
 * reactive stream runs it.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.reply.detail.ReplyDetailPresenter;

import io.reactivex.functions.Action;

public final class ReplyDetailCleanupAction implements Action {
  private static final ReplyDetailCleanupAction INSTANCE;

  static {
    INSTANCE = new ReplyDetailCleanupAction();
  }

  private ReplyDetailCleanupAction() {
  }

  /**
   * Returns the same instance on every call, which is possible because the action holds no state.
   */
  public static Action getInstance() {
    return INSTANCE;
  }

  @Override
  public void run() throws Exception {
    ReplyDetailPresenter.onComplete();
  }
}
