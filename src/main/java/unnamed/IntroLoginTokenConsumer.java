/*
 * RxJava Consumer that fixes a login presenter, a request code and an Intent at creation and, for
 * each emitted value, casts it to TokenResult and calls handleV2TokenSuccess with code, Intent and
 * result in that order. Capturing the code and Intent lets an asynchronous token result be paired
 * with the request that started it.
 */
package unnamed;

import android.content.Intent;

import com.fenvonia.api.api.model.TokenResult;
import com.fenvonia.app.fendevo.intro.login.IntroLoginPresenter;

import io.reactivex.functions.Consumer;


public final class IntroLoginTokenConsumer implements Consumer {
  private final IntroLoginPresenter presenter;

  private final int requestCode;

  private final Intent intent;

  private IntroLoginTokenConsumer(IntroLoginPresenter presenter, int requestCode, Intent intent) {
    this.presenter = presenter;
    this.requestCode = requestCode;
    this.intent = intent;
  }

  public static Consumer create(IntroLoginPresenter presenter, int requestCode, Intent intent) {
    return new IntroLoginTokenConsumer(presenter, requestCode, intent);
  }

  @Override
  public void accept(Object result) throws Exception {
    presenter.handleV2TokenSuccess(requestCode,intent,(TokenResult) result);
  }
}
