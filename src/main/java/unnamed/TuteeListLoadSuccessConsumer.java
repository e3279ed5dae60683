/*
 * RxJava Consumer that delivers a CubeTuteeProfileListOutput to
 * TuteeListPresenter.onTuteeListLoaded, the counterpart of the paged consumer that calls
 * onNextTuteeListLoaded.
 */
package unnamed;

import com.fenvonia.api.api.model.v2.tutee.CubeTuteeProfileListOutput;
import com.fenvonia.app.fendevo.tutee.TuteeListPresenter;

import io.reactivex.functions.Consumer;


public final class TuteeListLoadSuccessConsumer implements Consumer {
  private final TuteeListPresenter presenter;

  private TuteeListLoadSuccessConsumer(TuteeListPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(TuteeListPresenter presenter) {
    return new TuteeListLoadSuccessConsumer(presenter);
  }

  @Override
  public void accept(Object output) throws Exception {
    // Other item types throw ClassCastException.
    this.presenter.onTuteeListLoaded((CubeTuteeProfileListOutput) output);
  }
}
