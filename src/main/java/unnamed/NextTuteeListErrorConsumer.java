/*
 * Routes next-page tutee failures to a TuteeListPresenter. create binds the presenter to a new
 * consumer, and accept casts the raw value to Throwable and forwards it.
 */
package unnamed;

import com.fenvonia.app.fendevo.tutee.TuteeListPresenter;

import io.reactivex.functions.Consumer;


/**
 * Error consumer for loading a following tutee page; the Throwable goes to the next-page error
 * handler, not the first-load one.
 */
public final class NextTuteeListErrorConsumer implements Consumer {
  private final TuteeListPresenter presenter;

  private NextTuteeListErrorConsumer(TuteeListPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(TuteeListPresenter presenter) {
    return new NextTuteeListErrorConsumer(presenter);
  }

  @Override
  public void accept(Object error) throws Exception {
    // The error reaches the presenter unwrapped; a non-Throwable value fails the cast first.
    this.presenter.onNextTuteeListError((Throwable) error);
  }
}
