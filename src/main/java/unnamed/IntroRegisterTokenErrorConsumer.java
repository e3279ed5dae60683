/*
 * Bridges the error side of a token request to the registration presenter. create binds one
 * presenter to a new consumer, and accept casts each value to Throwable and calls onV2TokenError.
 */
package unnamed;

import com.fenvonia.app.fendevo.intro.register.IntroRegisterPresenter;

import io.reactivex.functions.Consumer;


/**
 * Error callback that forwards a token request failure to the presenter's onV2TokenError.
 */
public final class IntroRegisterTokenErrorConsumer implements Consumer {
  private final IntroRegisterPresenter presenter;

  private IntroRegisterTokenErrorConsumer(IntroRegisterPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(IntroRegisterPresenter presenter) {
    return new IntroRegisterTokenErrorConsumer(presenter);
  }

  /**
   * Consumer is raw, so subscribe accepts this for any stream; a non-Throwable value throws
   * ClassCastException here and never reaches the presenter.
   */
  @Override
  public void accept(Object throwable) throws Exception {
    // The cast assumes the emitted value is a Throwable.
    presenter.onV2TokenError((Throwable) throwable);
  }
}
