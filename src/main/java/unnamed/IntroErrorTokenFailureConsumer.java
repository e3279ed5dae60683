/*
 * RxJava error consumer bound to one intro error presenter; each value it receives is cast to
 * Throwable and passed to handleReOpenError.
 */
package unnamed;

import com.fenvonia.app.fendevo.intro.error.IntroErrorPresenter;

import io.reactivex.functions.Consumer;


public final class IntroErrorTokenFailureConsumer implements Consumer {
  private final IntroErrorPresenter presenter;

  private IntroErrorTokenFailureConsumer(IntroErrorPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(IntroErrorPresenter presenter) {
    return new IntroErrorTokenFailureConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    this.presenter.handleReOpenError((Throwable)value);
  }
}
