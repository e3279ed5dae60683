/*
 * RxJava completion Action bound to one registration presenter; running it calls onIdExistsSuccess
 * on that presenter. It receives no value, so it fits sources that only signal completion.
 */
package unnamed;

import com.fenvonia.app.fendevo.intro.register.IntroRegisterPresenter;

import io.reactivex.functions.Action;


public final class IntroRegisterCompleteAction implements Action {
  private final IntroRegisterPresenter presenter;

  private IntroRegisterCompleteAction(IntroRegisterPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action create(IntroRegisterPresenter presenter) {
    return new IntroRegisterCompleteAction(presenter);
  }

  @Override
  public void run() throws Exception {
    presenter.onIdExistsSuccess();
  }
}
