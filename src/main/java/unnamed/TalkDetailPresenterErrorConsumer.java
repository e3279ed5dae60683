/*
 * RxJava Consumer bound to one TalkDetailPresenter. Each accepted value is cast to Throwable and
 * handed to handleError, so it fits the error slot of a subscribe call, where values are
 * Throwables.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.talk.detail.TalkDetailPresenter;

import io.reactivex.functions.Consumer;

public final class TalkDetailPresenterErrorConsumer implements Consumer {
  private final TalkDetailPresenter presenter;

  private TalkDetailPresenterErrorConsumer(TalkDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(TalkDetailPresenter presenter) {
    return new TalkDetailPresenterErrorConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    presenter.handleError((Throwable) value);
  }
}
