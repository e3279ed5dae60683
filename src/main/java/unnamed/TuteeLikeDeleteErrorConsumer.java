/*
 * Error callback that stores a presenter and, for each error, casts the value to Throwable and
 * calls onTuteeLikeDeleteError.
 */
package unnamed;

import com.fenvonia.app.fendevo.tutee.TuteeListPresenter;

import io.reactivex.functions.Consumer;


/**
 * Error consumer for deleting a tutee like; the Throwable goes to the presenter's like-delete
 * error handler.
 */
public final class TuteeLikeDeleteErrorConsumer implements Consumer {
  /**
   * Set only in the constructor, so every error from this instance goes to the same presenter.
   */
  private final TuteeListPresenter presenter;

  private TuteeLikeDeleteErrorConsumer(TuteeListPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(TuteeListPresenter presenter) {
    return new TuteeLikeDeleteErrorConsumer(presenter);
  }

  @Override
  public void accept(Object error) throws Exception {
    this.presenter.onTuteeLikeDeleteError((Throwable) error);
  }
}
