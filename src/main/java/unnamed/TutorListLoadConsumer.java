/*
 * RxJava Consumer that delivers a CubeTutorProfileListOutput to
 * TutorListPresenter.onTutorListLoaded; TutorListPageConsumer sends the same type to
 * onNextTutorListLoaded instead.
 */
package unnamed;

import com.fenvonia.api.api.model.v2.tutor.CubeTutorProfileListOutput;
import com.fenvonia.app.fendevo.tutor.TutorListPresenter;

import io.reactivex.functions.Consumer;


public final class TutorListLoadConsumer implements Consumer {
  private final TutorListPresenter presenter;

  private TutorListLoadConsumer(TutorListPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(TutorListPresenter presenter) {
    return new TutorListLoadConsumer(presenter);
  }

  @Override
  public void accept(Object output) throws Exception {
    // Any other item type throws ClassCastException at this cast.
    this.presenter.onTutorListLoaded((CubeTutorProfileListOutput) output);
  }
}
