package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.splash.SplashPresenter;

import io.reactivex.functions.Consumer;

/**
 * Error consumer routing the Throwable to onNoneRefreshUserInfoError on the held presenter.
 */
public final class SplashPresenterLoginErrorConsumer implements Consumer {
  private final SplashPresenter presenter;

  private SplashPresenterLoginErrorConsumer(SplashPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(SplashPresenter presenter) {
    return new SplashPresenterLoginErrorConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    presenter.onNoneRefreshUserInfoError((Throwable) value);
  }
}
