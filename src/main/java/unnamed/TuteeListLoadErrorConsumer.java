package unnamed;

import com.fenvonia.app.fendevo.tutee.TuteeListPresenter;

import io.reactivex.functions.Consumer;


/**
 * Error consumer that routes the stream's Throwable to the presenter's like-delete error handler
 * rather than a list-load handler.
 */
public final class TuteeListLoadErrorConsumer implements Consumer {
  private final TuteeListPresenter presenter;

  private TuteeListLoadErrorConsumer(TuteeListPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(TuteeListPresenter presenter) {
    return new TuteeListLoadErrorConsumer(presenter);
  }

  @Override
  public void accept(Object error) throws Exception {
    this.presenter.onTuteeLikeDeleteError((Throwable) error);
  }
}
