/*
 * RxJava consumer bound to one intro login presenter that casts each emitted value to LoginResult
 * and forwards it to handleNaverLoginSuccess; a value of another type raises ClassCastException.
 */
package unnamed;

import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.app.fendevo.intro.login.IntroLoginPresenter;

import io.reactivex.functions.Consumer;


public final class IntroLoginSuccessConsumer implements Consumer {
  private final IntroLoginPresenter presenter;

  private IntroLoginSuccessConsumer(IntroLoginPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(IntroLoginPresenter presenter) {
    return new IntroLoginSuccessConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    this.presenter.handleNaverLoginSuccess((LoginResult)value);
  }
}
