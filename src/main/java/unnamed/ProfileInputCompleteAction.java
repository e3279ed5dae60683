/*
 * Wraps a ProfileInputPresenter as an RxJava Action, so that run calls notifyEmailValid on it;
 * create is the only way to build one.
 */
package unnamed;

import com.fenvonia.app.fendevo.profile.input.ProfileInputPresenter;

import io.reactivex.functions.Action;


public final class ProfileInputCompleteAction implements Action {
  private final ProfileInputPresenter presenter;

  private ProfileInputCompleteAction(ProfileInputPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action create(ProfileInputPresenter presenter) {
    return new ProfileInputCompleteAction(presenter);
  }

  @Override
  public void run() throws Exception {
    this.presenter.notifyEmailValid();
  }
}
