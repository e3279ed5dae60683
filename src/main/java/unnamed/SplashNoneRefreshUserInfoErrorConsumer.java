/*
 * Error callback for the non-refresh user-info request. create stores the presenter, and accept
 * casts the value to Throwable, throwing ClassCastException for any other type.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.splash.SplashPresenter;

import io.reactivex.functions.Consumer;

/**
 * Error consumer routing the Throwable to onNoneRefreshUserInfoError on the held presenter.
 */
public final class SplashNoneRefreshUserInfoErrorConsumer implements Consumer {
  /**
   * Set once, so this presenter receives every error that this instance sees.
   */
  private final SplashPresenter presenter;

  private SplashNoneRefreshUserInfoErrorConsumer(SplashPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(SplashPresenter presenter) {
    return new SplashNoneRefreshUserInfoErrorConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    presenter.onNoneRefreshUserInfoError((Throwable) value);
  }
}
