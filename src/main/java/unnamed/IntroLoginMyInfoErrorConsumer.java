/*
 * Adapts RxJava's Consumer to IntroLoginPresenter.handleMyInfoError for the error side of a
 * subscription.
 */
package unnamed;

import com.fenvonia.app.fendevo.intro.login.IntroLoginPresenter;

import io.reactivex.functions.Consumer;


/**
 * Error callback that forwards a failure to the login presenter's handleMyInfoError.
 */
public final class IntroLoginMyInfoErrorConsumer implements Consumer {
  /**
   * Final and set once; the presenter stays referenced while the subscription holds this consumer.
   */
  private final IntroLoginPresenter presenter;

  private IntroLoginMyInfoErrorConsumer(IntroLoginPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * New instance per call.
   */
  public static Consumer create(IntroLoginPresenter presenter) {
    return new IntroLoginMyInfoErrorConsumer(presenter);
  }

  /**
   * If the value is not a Throwable, the cast throws ClassCastException before the presenter is
   * reached.
   */
  @Override
  public void accept(Object throwable) throws Exception {
    // The presenter receives the raw Throwable; any classification happens there.
    presenter.handleMyInfoError((Throwable) throwable);
  }
}
