package unnamed;

import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.app.fendevo.intro.error.IntroErrorPresenter;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Consumer that passes a LoginResult to handleLoginResult; any other value type fails the cast
 * with ClassCastException.
 */
public final class IntroErrorLoginResultConsumer implements Consumer {
  private final IntroErrorPresenter presenter;

  private IntroErrorLoginResultConsumer(IntroErrorPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(IntroErrorPresenter presenter) {
    return new IntroErrorLoginResultConsumer(presenter);
  }

  @Override
  @LambdaForm$Hidden
  public void accept(Object value) throws Exception {
    this.presenter.handleLoginResult((LoginResult)value);
  }
}
