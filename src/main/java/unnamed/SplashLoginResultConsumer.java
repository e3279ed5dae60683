/*
 * Adapts a SplashPresenter to an RxJava Consumer. Each emitted value is cast to LoginResult and
 * passed to onTokenV1Received, so a value of any other type fails with ClassCastException inside
 * accept.
 */
package unnamed;

import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.app.fendevo.newbapul.view.splash.SplashPresenter;

import io.reactivex.functions.Consumer;

public final class SplashLoginResultConsumer implements Consumer {
  private final SplashPresenter presenter;

  private SplashLoginResultConsumer(SplashPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(SplashPresenter presenter) {
    return new SplashLoginResultConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    presenter.onTokenV1Received((LoginResult) value);
  }
}
