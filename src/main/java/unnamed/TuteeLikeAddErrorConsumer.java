/*
 * Error callback that stores a presenter and, for each error, casts the value to Throwable and
 * calls onTuteeLikeAddError.
 */
package unnamed;

import com.fenvonia.app.fendevo.tutee.TuteeListPresenter;

import io.reactivex.functions.Consumer;


/**
 * Error consumer for adding a tutee like; the Throwable goes to the presenter's like-add error
 * handler.
 */
public final class TuteeLikeAddErrorConsumer implements Consumer {
  private final TuteeListPresenter presenter;

  private TuteeLikeAddErrorConsumer(TuteeListPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(TuteeListPresenter presenter) {
    return new TuteeLikeAddErrorConsumer(presenter);
  }

  @Override
  public void accept(Object error) throws Exception {
    // Any value that is not a Throwable makes this cast throw ClassCastException.
    this.presenter.onTuteeLikeAddError((Throwable) error);
  }
}
