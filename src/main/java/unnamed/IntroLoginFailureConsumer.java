/*
 * RxJava error consumer bound to one intro login presenter; each value it receives is cast to
 * Throwable and handed to handleLoginError.
 */
package unnamed;

import com.fenvonia.app.fendevo.intro.login.IntroLoginPresenter;

import io.reactivex.functions.Consumer;


public final class IntroLoginFailureConsumer implements Consumer {
  private final IntroLoginPresenter presenter;

  private IntroLoginFailureConsumer(IntroLoginPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(IntroLoginPresenter presenter) {
    return new IntroLoginFailureConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    this.presenter.handleLoginError((Throwable)value);
  }
}
