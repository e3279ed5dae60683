/*
 * RxJava error Consumer that casts each received value to Throwable and passes it to the captured
 * registration presenter's onRegisterError. Use it rather than IntroRegisterErrorConsumer when
 * errors must reach onRegisterError.
 */
package unnamed;

import com.fenvonia.app.fendevo.intro.register.IntroRegisterPresenter;

import io.reactivex.functions.Consumer;


public final class IntroRegisterFailureConsumer implements Consumer {
  private final IntroRegisterPresenter presenter;

  private IntroRegisterFailureConsumer(IntroRegisterPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(IntroRegisterPresenter presenter) {
    return new IntroRegisterFailureConsumer(presenter);
  }

  @Override
  public void accept(Object throwable) throws Exception {
    presenter.onRegisterError((Throwable) throwable);
  }
}
