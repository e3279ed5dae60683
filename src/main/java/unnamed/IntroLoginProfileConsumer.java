/*
 * RxJava Consumer that captures a login presenter and an Intent when created, then casts each
 * emitted value to PrivateUserProfileResult and calls handleUserInfoSuccess with the stored Intent
 * first. The same Intent object is reused for every emission, so any change the presenter makes to
 * it is seen on later calls.
 */
package unnamed;

import android.content.Intent;

import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.app.fendevo.intro.login.IntroLoginPresenter;

import io.reactivex.functions.Consumer;


public final class IntroLoginProfileConsumer implements Consumer {
  private final IntroLoginPresenter presenter;

  private final Intent intent;

  private IntroLoginProfileConsumer(IntroLoginPresenter presenter, Intent intent) {
    this.presenter = presenter;
    this.intent = intent;
  }

  public static Consumer create(IntroLoginPresenter presenter, Intent intent) {
    return new IntroLoginProfileConsumer(presenter, intent);
  }

  @Override
  public void accept(Object result) throws Exception {
    presenter.handleUserInfoSuccess(intent,(PrivateUserProfileResult) result);
  }
}
