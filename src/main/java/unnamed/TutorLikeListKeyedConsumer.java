/*
 * Pairs a presenter with a String key given at creation. Each emitted value is cast to a raw
 * ArrayList and passed, together with that key, to onTutorLikeListFetched.
 */
package unnamed;

import com.fenvonia.app.fendevo.tutor.TutorListPresenter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * Consumer for a fetched tutor like list tied to a key captured at subscription time, so the
 * presenter can match the result to its request.
 */
public final class TutorLikeListKeyedConsumer implements Consumer {
  private final TutorListPresenter presenter;

  /**
   * Final, so one consumer always reports the same key; a different key needs a new consumer from
   * create.
   */
  private final String key;

  private TutorLikeListKeyedConsumer(TutorListPresenter presenter, String key) {
    this.presenter = presenter;
    this.key = key;
  }

  public static Consumer create(TutorListPresenter presenter, String key) {
    return new TutorLikeListKeyedConsumer(presenter, key);
  }

  @Override
  public void accept(Object items) throws Exception {
    // A value that is not an ArrayList throws ClassCastException before the presenter is called.
    this.presenter.onTutorLikeListFetched(key, (ArrayList) items);
  }
}
