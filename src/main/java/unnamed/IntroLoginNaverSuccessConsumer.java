package unnamed;

import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.app.fendevo.intro.login.IntroLoginPresenter;

import io.reactivex.functions.Consumer;


/**
 * Consumer that passes a LoginResult to handleNaverLoginSuccess; any other value type fails the
 * cast with ClassCastException.
 */
public final class IntroLoginNaverSuccessConsumer implements Consumer {
  private final IntroLoginPresenter presenter;

  private IntroLoginNaverSuccessConsumer(IntroLoginPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(IntroLoginPresenter presenter) {
    return new IntroLoginNaverSuccessConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    this.presenter.handleNaverLoginSuccess((LoginResult)value);
  }
}
