/*
 * RxJava Consumer that casts each emitted value to CubeNotice and passes it to the
 * NoticeNewsPresenter's showNotice. Because the Consumer is raw-typed, a value of another type
 * throws ClassCastException at the cast.
 */
package unnamed;

import com.fenvonia.api.api.model.CubeNotice;
import com.fenvonia.app.fendevo.newbapul.view.notice.news.NoticeNewsPresenter;

import io.reactivex.functions.Consumer;


public final class NoticeNewsItemConsumer implements Consumer {

  private final NoticeNewsPresenter presenter;

  private NoticeNewsItemConsumer(NoticeNewsPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(NoticeNewsPresenter presenter) {
    return new NoticeNewsItemConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    presenter.showNotice((CubeNotice) value);
  }
}
