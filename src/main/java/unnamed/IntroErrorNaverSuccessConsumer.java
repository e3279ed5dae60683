package unnamed;

import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.app.fendevo.intro.error.IntroErrorPresenter;

import io.reactivex.functions.Consumer;


/**
 * Consumer that passes a LoginResult to handleNaverLoginResult; any other value type fails the
 * cast with ClassCastException.
 */
public final class IntroErrorNaverSuccessConsumer implements Consumer {
  private final IntroErrorPresenter presenter;

  private IntroErrorNaverSuccessConsumer(IntroErrorPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(IntroErrorPresenter presenter) {
    return new IntroErrorNaverSuccessConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    this.presenter.handleNaverLoginResult((LoginResult)value);
  }
}
