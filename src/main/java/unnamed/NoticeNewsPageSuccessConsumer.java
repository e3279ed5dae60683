/*
 * RxJava Consumer that casts each emitted value to NoticeListOutput and passes it to the
 * NoticeNewsPresenter's showNoticeList. Unlike CachedNoticeNewsPageConsumer, it carries no key,
 * and a value of another type throws ClassCastException.
 */
package unnamed;

import com.fenvonia.api.api.model.NoticeListOutput;
import com.fenvonia.app.fendevo.newbapul.view.notice.news.NoticeNewsPresenter;

import io.reactivex.functions.Consumer;


public final class NoticeNewsPageSuccessConsumer implements Consumer {

  private final NoticeNewsPresenter presenter;

  private NoticeNewsPageSuccessConsumer(NoticeNewsPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(NoticeNewsPresenter presenter) {
    return new NoticeNewsPageSuccessConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    presenter.showNoticeList((NoticeListOutput) value);
  }
}
