/*
 * Reactive success callback for the splash presenter: each emitted value is cast to
 * PrivateUserProfileResult and passed to the presenter's user-info handler.
 */
package unnamed;

import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.app.fendevo.newbapul.view.splash.SplashPresenter;

import io.reactivex.functions.Consumer;

public final class SplashProfileConsumer implements Consumer {
  private final SplashPresenter presenter;

  private SplashProfileConsumer(final SplashPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(final SplashPresenter presenter) {
    return new SplashProfileConsumer(presenter);
  }

  @Override
  public void accept(final Object object) throws Exception {
    // A value of another type makes the cast throw ClassCastException before the presenter is
    // called.
    presenter.onUserInfoLoaded((PrivateUserProfileResult) object);
  }
}
