/*
 * RxJava error Consumer that casts each received value to Throwable and passes it to the
 * NoticeNewsPresenter's showNoticeError. A value of another type fails at the cast with
 * ClassCastException.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.notice.news.NoticeNewsPresenter;

import io.reactivex.functions.Consumer;


public final class NoticeNewsItemErrorConsumer implements Consumer {

  private final NoticeNewsPresenter presenter;

  private NoticeNewsItemErrorConsumer(NoticeNewsPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(NoticeNewsPresenter presenter) {
    return new NoticeNewsItemErrorConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    presenter.showNoticeError((Throwable) value);
  }
}
