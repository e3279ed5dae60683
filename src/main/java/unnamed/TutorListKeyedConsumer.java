/*
 * RxJava Consumer that passes each CubeTutorProfileListOutput to
 * TutorListPresenter.onTutorListFetched along with the key fixed at creation, so each instance
 * carries exactly one key.
 */
package unnamed;

import com.fenvonia.api.api.model.v2.tutor.CubeTutorProfileListOutput;
import com.fenvonia.app.fendevo.tutor.TutorListPresenter;

import io.reactivex.functions.Consumer;


public final class TutorListKeyedConsumer implements Consumer {
  private final TutorListPresenter presenter;

  private final String key;

  private TutorListKeyedConsumer(TutorListPresenter presenter, String key) {
    this.presenter = presenter;
    this.key = key;
  }

  public static Consumer create(TutorListPresenter presenter, String key) {
    return new TutorListKeyedConsumer(presenter, key);
  }

  @Override
  public void accept(Object output) throws Exception {
    // A non-matching item type throws ClassCastException.
    this.presenter.onTutorListFetched(key, (CubeTutorProfileListOutput) output);
  }
}
