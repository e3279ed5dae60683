/*
 * Stateless RxJava completion action that only calls the talk presenter's static doNothing; it
 * holds no state, so instance() hands out one shared object.
 */
package unnamed;

import com.fenvonia.app.fendevo.group.detail.talk.GroupDetailTalkPresenter;

import io.reactivex.functions.Action;


public final class GroupDetailTalkStartAction implements Action {
  private static final GroupDetailTalkStartAction instance = new GroupDetailTalkStartAction();

  private GroupDetailTalkStartAction() {}

  public static Action instance() {
    return instance;
  }

  @Override
  public void run() throws Exception {
    GroupDetailTalkPresenter.doNothing();
  }
}
