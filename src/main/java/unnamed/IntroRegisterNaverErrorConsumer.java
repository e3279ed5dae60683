/*
 * Bridges an RxJava error callback to the registration presenter. create binds one presenter to a
 * new consumer, and accept casts the raw value to Throwable before calling onNaverRegisterError.
 */
package unnamed;

import com.fenvonia.app.fendevo.intro.register.IntroRegisterPresenter;

import io.reactivex.functions.Consumer;


/**
 * Error callback that forwards a failure to the presenter's onNaverRegisterError handler.
 */
public final class IntroRegisterNaverErrorConsumer implements Consumer {
  private final IntroRegisterPresenter presenter;

  private IntroRegisterNaverErrorConsumer(IntroRegisterPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(IntroRegisterPresenter presenter) {
    return new IntroRegisterNaverErrorConsumer(presenter);
  }

  /**
   * Consumer is used raw, so subscribe checks no element type at compile time and the cast below
   * is the only type check.
   */
  @Override
  public void accept(Object throwable) throws Exception {
    // The error arrives untouched for the presenter to handle.
    presenter.onNaverRegisterError((Throwable) throwable);
  }
}
