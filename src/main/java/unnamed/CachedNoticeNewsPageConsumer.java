/*
 * RxJava Consumer that casts each emitted value to NoticeListOutput and passes it to the
 * presenter's cacheAndShowNoticeList with the key fixed at creation. Because the Consumer is
 * raw-typed, any other value type throws ClassCastException at the cast.
 */
package unnamed;

import com.fenvonia.api.api.model.NoticeListOutput;
import com.fenvonia.app.fendevo.newbapul.view.notice.news.NoticeNewsPresenter;

import io.reactivex.functions.Consumer;


public final class CachedNoticeNewsPageConsumer implements Consumer {

  private final NoticeNewsPresenter presenter;

  private final String key;

  private CachedNoticeNewsPageConsumer(NoticeNewsPresenter presenter, String key) {
    this.presenter = presenter;
    this.key = key;
  }

  public static Consumer create(NoticeNewsPresenter presenter, String key) {
    return new CachedNoticeNewsPageConsumer(presenter, key);
  }

  @Override
  public void accept(Object value) throws Exception {
    presenter.cacheAndShowNoticeList(key, (NoticeListOutput) value);
  }
}
