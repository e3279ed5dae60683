/*
 * RxJava completion callback for the non-refresh user-info request. getInstance hands out one
 * shared object, and run takes no input. Because the presenter method it calls is static, the
 * action holds no presenter reference.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.splash.SplashPresenter;

import io.reactivex.functions.Action;

/**
 * Stateless singleton. On completion it calls the static onNoneRefreshUserInfoRequestComplete.
 */
public final class SplashNoneRefreshUserInfoCompleteAction implements Action {
  private static final SplashNoneRefreshUserInfoCompleteAction INSTANCE = new SplashNoneRefreshUserInfoCompleteAction();

  private SplashNoneRefreshUserInfoCompleteAction() {
  }

  public static Action getInstance() {
    return INSTANCE;
  }

  @Override
  public void run() throws Exception {
    SplashPresenter.onNoneRefreshUserInfoRequestComplete();
  }
}
