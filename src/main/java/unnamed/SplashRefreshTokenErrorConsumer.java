/*
 * Error callback for the token refresh request. create stores the presenter, and accept casts each
 * value to Throwable for onRefreshTokenError.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.splash.SplashPresenter;

import io.reactivex.functions.Consumer;

/**
 * RxJava error consumer that sends the Throwable to the presenter's onRefreshTokenError.
 */
public final class SplashRefreshTokenErrorConsumer implements Consumer {
  private final SplashPresenter presenter;

  private SplashRefreshTokenErrorConsumer(SplashPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(SplashPresenter presenter) {
    return new SplashRefreshTokenErrorConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    // A value of any other type makes the cast throw ClassCastException before the presenter is
    // called.
    presenter.onRefreshTokenError((Throwable) value);
  }
}
