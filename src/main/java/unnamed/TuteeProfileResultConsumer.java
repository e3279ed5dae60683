/*
 * RxJava Consumer that hands a PublicTuteeProfileResult to TuteeListPresenter.onTuteeLoaded; the
 * presenter is fixed at creation through create.
 */
package unnamed;

import com.fenvonia.api.api.model.v2.tutee.PublicTuteeProfileResult;
import com.fenvonia.app.fendevo.tutee.TuteeListPresenter;

import io.reactivex.functions.Consumer;


public final class TuteeProfileResultConsumer implements Consumer {
  private final TuteeListPresenter presenter;

  private TuteeProfileResultConsumer(TuteeListPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(TuteeListPresenter presenter) {
    return new TuteeProfileResultConsumer(presenter);
  }

  @Override
  public void accept(Object result) throws Exception {
    // Items of any other type fail the cast with ClassCastException.
    this.presenter.onTuteeLoaded((PublicTuteeProfileResult) result);
  }
}
