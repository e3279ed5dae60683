/*
 * Adapts an RxJava Consumer to TutorListPresenter.onTutorListError. Because the class implements
 * the raw Consumer type, accept takes an Object and casts it.
 */
package unnamed;

import com.fenvonia.app.fendevo.tutor.TutorListPresenter;

import io.reactivex.functions.Consumer;


/**
 * Error consumer for the main tutor list load; the emitted value is cast to Throwable and
 * forwarded to the presenter.
 */
public final class TutorListLoadErrorConsumer implements Consumer {
  private final TutorListPresenter presenter;

  private TutorListLoadErrorConsumer(TutorListPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(TutorListPresenter presenter) {
    return new TutorListLoadErrorConsumer(presenter);
  }

  @Override
  public void accept(Object error) throws Exception {
    // A value that is not a Throwable throws ClassCastException here; null passes the cast
    // unchanged.
    this.presenter.onTutorListError((Throwable) error);
  }
}
