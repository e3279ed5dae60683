/*
 * Adapts RxJava's Consumer to IntroRegisterPresenter.onIdExistsError for the error side of a
 * subscription.
 */
package unnamed;

import com.fenvonia.app.fendevo.intro.register.IntroRegisterPresenter;

import io.reactivex.functions.Consumer;


/**
 * Error callback paired with the id check; a failure there goes to onIdExistsError.
 */
public final class IntroRegisterIdExistsErrorConsumer implements Consumer {
  /**
   * Final and set once; the presenter stays referenced while the subscription holds this consumer.
   */
  private final IntroRegisterPresenter presenter;

  private IntroRegisterIdExistsErrorConsumer(IntroRegisterPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * New instance per call.
   */
  public static Consumer create(IntroRegisterPresenter presenter) {
    return new IntroRegisterIdExistsErrorConsumer(presenter);
  }

  /**
   * A value that is not a Throwable makes the cast throw ClassCastException before the presenter
   * is reached.
   */
  @Override
  public void accept(Object throwable) throws Exception {
    // Receives the same Throwable the id check failed with.
    presenter.onIdExistsError((Throwable) throwable);
  }
}
