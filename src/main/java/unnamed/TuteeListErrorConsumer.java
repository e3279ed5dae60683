package unnamed;

import com.fenvonia.app.fendevo.tutee.TuteeListPresenter;

import io.reactivex.functions.Consumer;


/**
 * Error consumer for loading the liked tutee list; the emitted value is cast to Throwable and
 * forwarded unchanged.
 */
public final class TuteeListErrorConsumer implements Consumer {
  private final TuteeListPresenter presenter;

  private TuteeListErrorConsumer(TuteeListPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(TuteeListPresenter presenter) {
    return new TuteeListErrorConsumer(presenter);
  }

  @Override
  public void accept(Object error) throws Exception {
    this.presenter.onTuteeLikeListError((Throwable) error);
  }
}
