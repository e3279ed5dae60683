/*
 * RxJava error Consumer holding a registration presenter; each received value is cast to Throwable
 * and routed to onMyInfoError, whereas IntroRegisterFailureConsumer routes errors to
 * onRegisterError instead.
 */
package unnamed;

import com.fenvonia.app.fendevo.intro.register.IntroRegisterPresenter;

import io.reactivex.functions.Consumer;


public final class IntroRegisterErrorConsumer implements Consumer {
  private final IntroRegisterPresenter presenter;

  private IntroRegisterErrorConsumer(IntroRegisterPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(IntroRegisterPresenter presenter) {
    return new IntroRegisterErrorConsumer(presenter);
  }

  @Override
  public void accept(Object throwable) throws Exception {
    presenter.onMyInfoError((Throwable) throwable);
  }
}
