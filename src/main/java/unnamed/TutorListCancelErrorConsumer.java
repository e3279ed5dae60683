package unnamed;

import com.fenvonia.app.fendevo.tutor.TutorListPresenter;

import io.reactivex.functions.Consumer;


/**
 * Error consumer for deleting a tutor like; the emitted value is cast to Throwable and forwarded
 * to the presenter.
 */
public final class TutorListCancelErrorConsumer implements Consumer {
  private final TutorListPresenter presenter;

  private TutorListCancelErrorConsumer(TutorListPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(TutorListPresenter presenter) {
    return new TutorListCancelErrorConsumer(presenter);
  }

  @Override
  public void accept(Object error) throws Exception {
    this.presenter.onTutorLikeDeleteError((Throwable) error);
  }
}
