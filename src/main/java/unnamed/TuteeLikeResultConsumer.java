/*
 * RxJava Consumer that reports a like result to TuteeListPresenter together with the id captured
 * at creation, so each instance serves exactly one id.
 */
package unnamed;

import com.fenvonia.api.api.model.v2.tutee.TuteeLikeResult;
import com.fenvonia.app.fendevo.tutee.TuteeListPresenter;

import io.reactivex.functions.Consumer;


public final class TuteeLikeResultConsumer implements Consumer {
  private final TuteeListPresenter presenter;

  private final String id;

  private TuteeLikeResultConsumer(TuteeListPresenter presenter, String id) {
    this.presenter = presenter;
    this.id = id;
  }

  public static Consumer create(TuteeListPresenter presenter, String id) {
    return new TuteeLikeResultConsumer(presenter, id);
  }

  @Override
  public void accept(Object result) throws Exception {
    // Any item that is not a TuteeLikeResult throws ClassCastException here.
    this.presenter.onTuteeLikeAdded(id, (TuteeLikeResult) result);
  }
}
