/*
 * RxJava Consumer that passes a TutorProfileStateResult, such as the one built by
 * TutorProfileStateCombiner, to TutorListPresenter.onTutorProfileStateLoaded. Instances are made
 * only via create.
 */
package unnamed;

import com.fenvonia.api.api.model.tutor.TutorProfileStateResult;
import com.fenvonia.app.fendevo.tutor.TutorListPresenter;

import io.reactivex.functions.Consumer;


public final class TutorProfileStateConsumer implements Consumer {
  private final TutorListPresenter presenter;

  private TutorProfileStateConsumer(TutorListPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(TutorListPresenter presenter) {
    return new TutorProfileStateConsumer(presenter);
  }

  @Override
  public void accept(Object result) throws Exception {
    // Any other item type throws ClassCastException here.
    this.presenter.onTutorProfileStateLoaded((TutorProfileStateResult) result);
  }
}
