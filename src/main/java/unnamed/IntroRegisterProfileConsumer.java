/*
 * RxJava Consumer that captures a registration presenter and an Intent, then casts each emitted
 * value to PrivateUserProfileResult and calls onMyInfoSuccess with the stored Intent and the
 * result. The Intent is fixed at creation, so every emission is paired with the same Intent
 * object.
 */
package unnamed;

import android.content.Intent;

import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.app.fendevo.intro.register.IntroRegisterPresenter;

import io.reactivex.functions.Consumer;


public final class IntroRegisterProfileConsumer implements Consumer {
  private final IntroRegisterPresenter presenter;

  private final Intent intent;

  private IntroRegisterProfileConsumer(IntroRegisterPresenter presenter, Intent intent) {
    this.presenter = presenter;
    this.intent = intent;
  }

  public static Consumer create(IntroRegisterPresenter presenter, Intent intent) {
    return new IntroRegisterProfileConsumer(presenter, intent);
  }

  @Override
  public void accept(Object result) throws Exception {
    presenter.onMyInfoSuccess(intent,(PrivateUserProfileResult) result);
  }
}
