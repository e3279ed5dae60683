/*
 * Error callback for the liked tutee list request. create stores the presenter, and accept calls
 * onTuteeLikeListError once for each error it receives.
 */
package unnamed;

import com.fenvonia.app.fendevo.tutee.TuteeListPresenter;

import io.reactivex.functions.Consumer;


/**
 * Error consumer for loading the liked tutee list; the emitted value is cast to Throwable and
 * forwarded unchanged.
 */
public final class TuteeLikeListErrorConsumer implements Consumer {
  /**
   * Held strongly for as long as the stream keeps this consumer subscribed, and never reassigned.
   */
  private final TuteeListPresenter presenter;

  private TuteeLikeListErrorConsumer(TuteeListPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(TuteeListPresenter presenter) {
    return new TuteeLikeListErrorConsumer(presenter);
  }

  @Override
  public void accept(Object error) throws Exception {
    this.presenter.onTuteeLikeListError((Throwable) error);
  }
}
