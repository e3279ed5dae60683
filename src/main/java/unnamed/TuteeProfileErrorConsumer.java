/*
 * Error callback for loading one tutee profile. create stores the presenter, and accept casts each
 * value to Throwable for onTuteeError.
 */
package unnamed;

import com.fenvonia.app.fendevo.tutee.TuteeListPresenter;

import io.reactivex.functions.Consumer;


/**
 * Error consumer for loading a single tutee profile; the emitted value is cast to Throwable and
 * forwarded unchanged.
 */
public final class TuteeProfileErrorConsumer implements Consumer {
  /**
   * Set once by the constructor; each create call builds a separate instance.
   */
  private final TuteeListPresenter presenter;

  private TuteeProfileErrorConsumer(TuteeListPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(TuteeListPresenter presenter) {
    return new TuteeProfileErrorConsumer(presenter);
  }

  @Override
  public void accept(Object error) throws Exception {
    this.presenter.onTuteeError((Throwable) error);
  }
}
