/*
 * RxJava Consumer that stores a registration presenter, a request code and an Intent at creation;
 * for each emitted value it casts to TokenResult and calls onV2TokenSuccess with code, Intent and
 * result. The stored code and Intent are the same for every emission, and a value that is not a
 * TokenResult throws ClassCastException.
 */
package unnamed;

import android.content.Intent;

import com.fenvonia.api.api.model.TokenResult;
import com.fenvonia.app.fendevo.intro.register.IntroRegisterPresenter;

import io.reactivex.functions.Consumer;


public final class IntroRegisterTokenConsumer implements Consumer {
  private final IntroRegisterPresenter presenter;

  private final int requestCode;

  private final Intent intent;

  private IntroRegisterTokenConsumer(IntroRegisterPresenter presenter, int requestCode,
      Intent intent) {
    this.presenter = presenter;
    this.requestCode = requestCode;
    this.intent = intent;
  }

  public static Consumer create(IntroRegisterPresenter presenter, int requestCode, Intent intent) {
    return new IntroRegisterTokenConsumer(presenter, requestCode, intent);
  }

  @Override
  public void accept(Object result) throws Exception {
    presenter.onV2TokenSuccess(requestCode,intent,(TokenResult) result);
  }
}
