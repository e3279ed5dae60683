/*
 * RxJava Consumer that hands each PublicTutorProfileResult to TutorListPresenter.onTutorLoaded,
 * with the presenter fixed through create.
 */
package unnamed;

import com.fenvonia.api.api.model.v2.tutor.PublicTutorProfileResult;
import com.fenvonia.app.fendevo.tutor.TutorListPresenter;

import io.reactivex.functions.Consumer;


public final class TutorPublicProfileConsumer implements Consumer {
  private final TutorListPresenter presenter;

  private TutorPublicProfileConsumer(TutorListPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(TutorListPresenter presenter) {
    return new TutorPublicProfileConsumer(presenter);
  }

  @Override
  public void accept(Object result) throws Exception {
    // Items of other types fail this cast with ClassCastException.
    this.presenter.onTutorLoaded((PublicTutorProfileResult) result);
  }
}
