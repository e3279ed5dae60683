/*
 * RxJava consumer bound to one intro error presenter that casts each emitted value to LoginResult
 * and forwards it to handleNaverLoginResult; a value of another type raises ClassCastException.
 */
package unnamed;

import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.app.fendevo.intro.error.IntroErrorPresenter;

import io.reactivex.functions.Consumer;


public final class IntroErrorSuccessConsumer implements Consumer {
  private final IntroErrorPresenter presenter;

  private IntroErrorSuccessConsumer(IntroErrorPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(IntroErrorPresenter presenter) {
    return new IntroErrorSuccessConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    this.presenter.handleNaverLoginResult((LoginResult)value);
  }
}
