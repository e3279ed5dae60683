/*
 * RxJava error Consumer bound to one intro login presenter; each value it receives is cast to
 * Throwable and passed to handleReOpenError. The presenter reference is fixed at creation and
 * never changes.
 */
package unnamed;

import com.fenvonia.app.fendevo.intro.login.IntroLoginPresenter;

import io.reactivex.functions.Consumer;


public final class IntroLoginErrorConsumer implements Consumer {
  private final IntroLoginPresenter presenter;

  private IntroLoginErrorConsumer(IntroLoginPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(IntroLoginPresenter presenter) {
    return new IntroLoginErrorConsumer(presenter);
  }

  @Override
  public void accept(Object throwable) throws Exception {
    presenter.handleReOpenError((Throwable) throwable);
  }
}
