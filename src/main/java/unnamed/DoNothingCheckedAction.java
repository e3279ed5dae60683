/*
 * Shared, stateless RxJava Action whose run delegates to the static
 * PeerSelectPresenter.doNothingChecked. Every call to get returns the single instance built when
 * the class loads.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.peer.PeerSelectPresenter;

import io.reactivex.functions.Action;


public final class DoNothingCheckedAction implements Action {

  private static final DoNothingCheckedAction INSTANCE = new DoNothingCheckedAction();

  private DoNothingCheckedAction() {
  }

  public static Action get() {
    return INSTANCE;
  }

  @Override
  public void run() throws Exception {
    PeerSelectPresenter.doNothingChecked();
  }
}
