/*
 * Error callback for the token v2 request. create stores the presenter, and accept casts each
 * value to Throwable before calling onTokenV2Error.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.splash.SplashPresenter;

import io.reactivex.functions.Consumer;

/**
 * Error callback that forwards stream failures to the presenter.
 */
public final class SplashTokenV2ErrorConsumer implements Consumer {
  /**
   * Held strongly; each create call makes a new instance with its own reference.
   */
  private final SplashPresenter presenter;

  private SplashTokenV2ErrorConsumer(final SplashPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(final SplashPresenter presenter) {
    return new SplashTokenV2ErrorConsumer(presenter);
  }

  @Override
  public void accept(final Object object) throws Exception {
    // Every error from the subscribed stream lands here, whatever request failed.
    presenter.onTokenV2Error((Throwable) object);
  }
}
