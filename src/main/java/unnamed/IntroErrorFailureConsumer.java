/*
 * RxJava error consumer bound to one intro error presenter; it casts each value it receives to
 * Throwable and passes it to handleLoginError.
 */
package unnamed;

import com.fenvonia.app.fendevo.intro.error.IntroErrorPresenter;

import io.reactivex.functions.Consumer;


public final class IntroErrorFailureConsumer implements Consumer {
  private final IntroErrorPresenter presenter;

  private IntroErrorFailureConsumer(IntroErrorPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(IntroErrorPresenter presenter) {
    return new IntroErrorFailureConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    this.presenter.handleLoginError((Throwable)value);
  }
}
