/*
 * RxJava consumer bound to one intro error presenter that casts each emitted value to LoginResult
 * and hands it to handleLoginResult; any other value type fails with ClassCastException.
 */
package unnamed;

import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.app.fendevo.intro.error.IntroErrorPresenter;

import io.reactivex.functions.Consumer;


public final class IntroErrorLoginResultConsumer implements Consumer {
  private final IntroErrorPresenter presenter;

  private IntroErrorLoginResultConsumer(IntroErrorPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(IntroErrorPresenter presenter) {
    return new IntroErrorLoginResultConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    this.presenter.handleLoginResult((LoginResult)value);
  }
}
