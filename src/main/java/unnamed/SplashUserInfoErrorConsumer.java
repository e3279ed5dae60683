/*
 * Error callback for the user-info request. create stores the presenter, and accept passes the
 * Throwable to onUserInfoError.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.splash.SplashPresenter;

import io.reactivex.functions.Consumer;

/**
 * RxJava error consumer passing the Throwable to the presenter's user-info error handler. Any
 * other value type throws ClassCastException.
 */
public final class SplashUserInfoErrorConsumer implements Consumer {
  /**
   * Set only by the constructor; every instance from create targets the presenter given there.
   */
  private final SplashPresenter presenter;

  private SplashUserInfoErrorConsumer(SplashPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(SplashPresenter presenter) {
    return new SplashUserInfoErrorConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    presenter.onUserInfoError((Throwable) value);
  }
}
