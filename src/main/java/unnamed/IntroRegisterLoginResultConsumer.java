/*
 * RxJava success Consumer bound to a registration presenter; each emitted value is cast to
 * LoginResult and handed to onRegisterSuccess. IntroRegisterSuccessConsumer takes the same
 * LoginResult type but calls a different presenter method, so the two are not interchangeable.
 */
package unnamed;

import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.app.fendevo.intro.register.IntroRegisterPresenter;

import io.reactivex.functions.Consumer;


public final class IntroRegisterLoginResultConsumer implements Consumer {
  private final IntroRegisterPresenter presenter;

  private IntroRegisterLoginResultConsumer(IntroRegisterPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(IntroRegisterPresenter presenter) {
    return new IntroRegisterLoginResultConsumer(presenter);
  }

  @Override
  public void accept(Object result) throws Exception {
    presenter.onRegisterSuccess((LoginResult) result);
  }
}
