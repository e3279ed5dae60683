/*
 * Implements the raw RxJava Consumer, so accept gets an Object and casts it to a raw ArrayList
 * before calling onTutorLikeListLoaded on the presenter.
 */
package unnamed;

import com.fenvonia.app.fendevo.tutor.TutorListPresenter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * Consumer for the liked tutor list; the raw ArrayList is passed on unchecked, so element types
 * are not verified here.
 */
public final class TutorLikeListConsumer implements Consumer {
  private final TutorListPresenter presenter;

  private TutorLikeListConsumer(TutorListPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(TutorListPresenter presenter) {
    return new TutorLikeListConsumer(presenter);
  }

  @Override
  public void accept(Object items) throws Exception {
    // Any value that is not an ArrayList, including other List types, throws ClassCastException;
    // null passes through.
    this.presenter.onTutorLikeListLoaded((ArrayList) items);
  }
}
