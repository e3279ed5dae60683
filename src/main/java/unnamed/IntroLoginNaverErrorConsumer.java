/*
 * Error callback that routes a failure to IntroLoginPresenter.handleNaverLoginError.
 */
package unnamed;

import com.fenvonia.app.fendevo.intro.login.IntroLoginPresenter;

import io.reactivex.functions.Consumer;


/**
 * Error consumer that casts the value to Throwable and forwards it to handleNaverLoginError.
 */
public final class IntroLoginNaverErrorConsumer implements Consumer {
  /**
   * Held until this consumer is released.
   */
  private final IntroLoginPresenter presenter;

  private IntroLoginNaverErrorConsumer(IntroLoginPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * New instance per call.
   */
  public static Consumer create(IntroLoginPresenter presenter) {
    return new IntroLoginNaverErrorConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    // If the value is not a Throwable, ClassCastException is thrown before the presenter sees it.
    this.presenter.handleNaverLoginError((Throwable)value);
  }
}
