/*
 * RxJava Consumer that forwards each CubeTutorProfileListOutput to
 * TutorListPresenter.onNextTutorListLoaded, the paging counterpart of TutorListLoadConsumer's
 * onTutorListLoaded call. The presenter is bound once through create.
 */
package unnamed;

import com.fenvonia.api.api.model.v2.tutor.CubeTutorProfileListOutput;
import com.fenvonia.app.fendevo.tutor.TutorListPresenter;

import io.reactivex.functions.Consumer;


public final class TutorListPageConsumer implements Consumer {
  private final TutorListPresenter presenter;

  private TutorListPageConsumer(TutorListPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(TutorListPresenter presenter) {
    return new TutorListPageConsumer(presenter);
  }

  @Override
  public void accept(Object output) throws Exception {
    // The cast rejects other item types with ClassCastException.
    this.presenter.onNextTutorListLoaded((CubeTutorProfileListOutput) output);
  }
}
