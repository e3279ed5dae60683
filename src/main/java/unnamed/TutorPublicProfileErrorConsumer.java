/*
 * Adapts an RxJava Consumer to TutorListPresenter.onTutorError. Because the class implements the
 * raw Consumer type, accept takes an Object and casts it.
 */
package unnamed;

import com.fenvonia.app.fendevo.tutor.TutorListPresenter;

import io.reactivex.functions.Consumer;


/**
 * Error consumer for loading a single tutor profile; the emitted value is cast to Throwable and
 * forwarded to the presenter.
 */
public final class TutorPublicProfileErrorConsumer implements Consumer {
  private final TutorListPresenter presenter;

  private TutorPublicProfileErrorConsumer(TutorListPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(TutorListPresenter presenter) {
    return new TutorPublicProfileErrorConsumer(presenter);
  }

  @Override
  public void accept(Object error) throws Exception {
    // A value that is not a Throwable throws ClassCastException here; null passes the cast
    // unchanged.
    this.presenter.onTutorError((Throwable) error);
  }
}
