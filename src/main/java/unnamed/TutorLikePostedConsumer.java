/*
 * Stores a presenter and a query String. Each accepted value is cast to TutorLikeResult and passed
 * to onTutorLikePosted together with that query.
 */
package unnamed;

import com.fenvonia.api.api.model.v2.tutor.TutorLikeResult;
import com.fenvonia.app.fendevo.tutor.TutorListPresenter;

import io.reactivex.functions.Consumer;

/**
 * Adapts an Rx success callback to the presenter. The query captured at creation is passed back
 * with each result, so the presenter sees which request it belongs to.
 */
public final class TutorLikePostedConsumer implements Consumer {
  private final TutorListPresenter presenter;
  /**
   * Final and shared by every emission this consumer receives, so several results all carry the
   * same query.
   */
  private final String query;

  private TutorLikePostedConsumer(TutorListPresenter presenter, String query) {
    this.presenter = presenter;
    this.query = query;
  }

  /**
   * Arguments are presenter then query; each call builds a new consumer.
   */
  public static Consumer create(TutorListPresenter presenter, String query) {
    return new TutorLikePostedConsumer(presenter, query);
  }

  @Override
  public void accept(Object o) throws Exception {
    // The cast throws ClassCastException if the stream emits anything other than TutorLikeResult.
    presenter.onTutorLikePosted(query, (TutorLikeResult) o);
  }
}
