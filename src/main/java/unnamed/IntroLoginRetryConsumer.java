package unnamed;

import com.fenvonia.app.fendevo.intro.login.IntroLoginPresenter;

import io.reactivex.functions.Consumer;


/**
 * Error consumer that casts the value to Throwable and forwards it to handleNaverLoginError.
 */
public final class IntroLoginRetryConsumer implements Consumer {
  private final IntroLoginPresenter presenter;

  private IntroLoginRetryConsumer(IntroLoginPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(IntroLoginPresenter presenter) {
    return new IntroLoginRetryConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    this.presenter.handleNaverLoginError((Throwable)value);
  }
}
