/*
 * RxJava error Consumer that casts each received value to Throwable and passes it to the
 * NoticeNewsPresenter's showNoticeListError. A value of another type fails at the cast with
 * ClassCastException.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.notice.news.NoticeNewsPresenter;

import io.reactivex.functions.Consumer;


public final class NoticeNewsPageErrorConsumer implements Consumer {

  private final NoticeNewsPresenter presenter;

  private NoticeNewsPageErrorConsumer(NoticeNewsPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(NoticeNewsPresenter presenter) {
    return new NoticeNewsPageErrorConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    presenter.showNoticeListError((Throwable) value);
  }
}
