/*
 * RxJava completion callback for the user-info request. getInstance always returns the one eagerly
 * built instance, and run takes no input and calls a static presenter method.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.splash.SplashPresenter;

import io.reactivex.functions.Action;

/**
 * Stateless shared instance. On completion it calls the static
 * SplashPresenter.onUserInfoRequestComplete.
 */
public final class SplashUserInfoCompleteAction implements Action {
  private static final SplashUserInfoCompleteAction INSTANCE = new SplashUserInfoCompleteAction();

  private SplashUserInfoCompleteAction() {
  }

  public static Action getInstance() {
    return INSTANCE;
  }

  @Override
  public void run() throws Exception {
    SplashPresenter.onUserInfoRequestComplete();
  }
}
