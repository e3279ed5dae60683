/*
 * Adapts a SplashPresenter to an RxJava Consumer. Each emitted value is cast to TokenResult and
 * handed to onTokenV2Received, so a value of another type throws ClassCastException inside accept.
 */
package unnamed;

import com.fenvonia.api.api.model.TokenResult;
import com.fenvonia.app.fendevo.newbapul.view.splash.SplashPresenter;

import io.reactivex.functions.Consumer;

public final class SplashTokenResultConsumer implements Consumer {
  private final SplashPresenter presenter;

  private SplashTokenResultConsumer(SplashPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(SplashPresenter presenter) {
    return new SplashTokenResultConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    presenter.onTokenV2Received((TokenResult) value);
  }
}
