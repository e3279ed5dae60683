/*
 * RxJava Consumer that casts each received item to Throwable and passes it to
 * TuteeListPresenter.onTuteeListError. It is built only through create.
 */
package unnamed;

import com.fenvonia.app.fendevo.tutee.TuteeListPresenter;

import io.reactivex.functions.Consumer;


public final class TuteeListFailureConsumer implements Consumer {
  private final TuteeListPresenter presenter;

  private TuteeListFailureConsumer(TuteeListPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(TuteeListPresenter presenter) {
    return new TuteeListFailureConsumer(presenter);
  }

  @Override
  public void accept(Object error) throws Exception {
    this.presenter.onTuteeListError((Throwable) error);
  }
}
