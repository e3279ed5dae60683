/*
 * RxJava success Consumer bound to a registration presenter; each emitted value is cast to
 * LoginResult and delivered to a presenter success handler other than onRegisterSuccess. Use
 * IntroRegisterLoginResultConsumer when onRegisterSuccess is the target.
 */
package unnamed;

import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.app.fendevo.intro.register.IntroRegisterPresenter;

import io.reactivex.functions.Consumer;


public final class IntroRegisterSuccessConsumer implements Consumer {
  private final IntroRegisterPresenter presenter;

  private IntroRegisterSuccessConsumer(IntroRegisterPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(IntroRegisterPresenter presenter) {
    return new IntroRegisterSuccessConsumer(presenter);
  }

  @Override
  public void accept(Object result) throws Exception {
    presenter.onNaverRegisterSuccess((LoginResult) result);
  }
}
