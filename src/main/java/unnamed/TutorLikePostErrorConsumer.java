/*
 * Holds a TutorListPresenter and forwards each value passed to accept, cast to Throwable, to
 * onTutorLikePostError.
 */
package unnamed;

import com.fenvonia.app.fendevo.tutor.TutorListPresenter;

import io.reactivex.functions.Consumer;

/**
 * Adapts an Rx error callback to the presenter's like-post error handler.
 */
public final class TutorLikePostErrorConsumer implements Consumer {
  /**
   * Set once in the private constructor, which only create calls.
   */
  private final TutorListPresenter presenter;

  private TutorLikePostErrorConsumer(TutorListPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(TutorListPresenter presenter) {
    return new TutorLikePostErrorConsumer(presenter);
  }

  /**
   * The parameter is Object because the class implements the raw Consumer type.
   */
  @Override
  public void accept(Object o) throws Exception {
    // Rx error consumers receive a Throwable, so this cast holds for error streams.
    presenter.onTutorLikePostError((Throwable) o);
  }
}
