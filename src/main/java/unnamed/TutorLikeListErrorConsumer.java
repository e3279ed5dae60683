/*
 * Adapts an RxJava Consumer to TutorListPresenter.onTutorLikeListError. Because the class
 * implements the raw Consumer type, accept takes an Object and casts it.
 */
package unnamed;

import com.fenvonia.app.fendevo.tutor.TutorListPresenter;

import io.reactivex.functions.Consumer;


/**
 * Error consumer for loading the liked tutor list; the emitted value is cast to Throwable and
 * forwarded to the presenter.
 */
public final class TutorLikeListErrorConsumer implements Consumer {
  private final TutorListPresenter presenter;

  private TutorLikeListErrorConsumer(TutorListPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(TutorListPresenter presenter) {
    return new TutorLikeListErrorConsumer(presenter);
  }

  @Override
  public void accept(Object error) throws Exception {
    // A value that is not a Throwable throws ClassCastException here; null passes the cast
    // unchanged.
    this.presenter.onTutorLikeListError((Throwable) error);
  }
}
