/*
 * Success callback for the liked tutee list. create stores the presenter, and accept casts each
 * emitted value to ArrayList for onTuteeLikeListLoaded.
 */
package unnamed;

import com.fenvonia.app.fendevo.tutee.TuteeListPresenter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * Consumer for the liked tutee list; the raw ArrayList is passed on unchecked, so element types
 * are not verified here.
 */
public final class TuteeLikeListConsumer implements Consumer {
  private final TuteeListPresenter presenter;

  private TuteeLikeListConsumer(TuteeListPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(TuteeListPresenter presenter) {
    return new TuteeLikeListConsumer(presenter);
  }

  @Override
  public void accept(Object items) throws Exception {
    // A value that is not a list throws ClassCastException here; an empty list is passed on as it
    // is.
    this.presenter.onTuteeLikeListLoaded((ArrayList) items);
  }
}
