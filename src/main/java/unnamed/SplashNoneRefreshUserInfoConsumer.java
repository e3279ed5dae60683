/*
 * Success callback for the non-refresh user-info request. create stores the presenter, and accept
 * casts each emitted value to PrivateUserProfileResult before handing it to
 * onNoneRefreshUserInfoLoaded.
 */
package unnamed;

import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.app.fendevo.newbapul.view.splash.SplashPresenter;

import io.reactivex.functions.Consumer;

/**
 * Forwards each emitted PrivateUserProfileResult to onNoneRefreshUserInfoLoaded. Any other type
 * throws ClassCastException.
 */
public final class SplashNoneRefreshUserInfoConsumer implements Consumer {
  private final SplashPresenter presenter;

  private SplashNoneRefreshUserInfoConsumer(SplashPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(SplashPresenter presenter) {
    return new SplashNoneRefreshUserInfoConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    // A null would pass this cast as null, but RxJava 2 streams do not emit null values.
    presenter.onNoneRefreshUserInfoLoaded((PrivateUserProfileResult) value);
  }
}
