/*
 * RxJava error consumer bound to one intro error presenter; each value it receives is cast to
 * Throwable and passed to handleUserInfoError.
 */
package unnamed;

import com.fenvonia.app.fendevo.intro.error.IntroErrorPresenter;

import io.reactivex.functions.Consumer;


public final class IntroErrorProfileFailureConsumer implements Consumer {
  private final IntroErrorPresenter presenter;

  private IntroErrorProfileFailureConsumer(IntroErrorPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(IntroErrorPresenter presenter) {
    return new IntroErrorProfileFailureConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    this.presenter.handleUserInfoError((Throwable)value);
  }
}
