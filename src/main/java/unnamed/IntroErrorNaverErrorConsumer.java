/*
 * Error callback that routes a failure to IntroErrorPresenter.handleNaverLoginError.
 */
package unnamed;

import com.fenvonia.app.fendevo.intro.error.IntroErrorPresenter;

import io.reactivex.functions.Consumer;


/**
 * Error consumer that casts the value to Throwable and forwards it to handleNaverLoginError.
 */
public final class IntroErrorNaverErrorConsumer implements Consumer {
  /**
   * Held until this consumer is released.
   */
  private final IntroErrorPresenter presenter;

  private IntroErrorNaverErrorConsumer(IntroErrorPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * New instance per call.
   */
  public static Consumer create(IntroErrorPresenter presenter) {
    return new IntroErrorNaverErrorConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    // If the value is not a Throwable, ClassCastException is thrown before the presenter sees it.
    this.presenter.handleNaverLoginError((Throwable)value);
  }
}
