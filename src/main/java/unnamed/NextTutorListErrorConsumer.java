/*
 * Routes next-page tutor failures to a TutorListPresenter. create binds the presenter to a new
 * consumer, and accept casts the raw value to Throwable and forwards it.
 */
package unnamed;

import com.fenvonia.app.fendevo.tutor.TutorListPresenter;

import io.reactivex.functions.Consumer;


/**
 * Error consumer for loading a following tutor page; the Throwable goes to the next-page error
 * handler, not the first-load one.
 */
public final class NextTutorListErrorConsumer implements Consumer {
  private final TutorListPresenter presenter;

  private NextTutorListErrorConsumer(TutorListPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(TutorListPresenter presenter) {
    return new NextTutorListErrorConsumer(presenter);
  }

  @Override
  public void accept(Object error) throws Exception {
    // The error reaches the presenter unwrapped; a non-Throwable value fails the cast first.
    this.presenter.onNextTutorListError((Throwable) error);
  }
}
