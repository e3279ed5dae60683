/*
 * RxJava Consumer that forwards each CubeTuteeProfileListOutput to
 * TuteeListPresenter.onNextTuteeListLoaded, unlike TuteeListLoadSuccessConsumer, which sends the
 * same type to onTuteeListLoaded.
 */
package unnamed;

import com.fenvonia.api.api.model.v2.tutee.CubeTuteeProfileListOutput;
import com.fenvonia.app.fendevo.tutee.TuteeListPresenter;

import io.reactivex.functions.Consumer;


public final class TuteeListPageConsumer implements Consumer {
  private final TuteeListPresenter presenter;

  private TuteeListPageConsumer(TuteeListPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(TuteeListPresenter presenter) {
    return new TuteeListPageConsumer(presenter);
  }

  @Override
  public void accept(Object output) throws Exception {
    // The cast throws ClassCastException for any other item type.
    this.presenter.onNextTuteeListLoaded((CubeTuteeProfileListOutput) output);
  }
}
