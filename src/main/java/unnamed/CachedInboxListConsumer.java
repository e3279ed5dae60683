/*
 * RxJava Consumer that passes each emitted value, cast to InboxListOutput, to the presenter's
 * cacheAndShowInboxList together with the key fixed at creation. Because the Consumer is
 * raw-typed, any other value type fails at the cast with ClassCastException.
 */
package unnamed;

import com.fenvonia.api.api.model.InboxListOutput;
import com.fenvonia.app.fendevo.newbapul.view.notice.notification.NoticeNotificationPresenter;

import io.reactivex.functions.Consumer;


public final class CachedInboxListConsumer implements Consumer {

  private final NoticeNotificationPresenter presenter;

  private final String key;

  private CachedInboxListConsumer(NoticeNotificationPresenter presenter, String key) {
    this.presenter = presenter;
    this.key = key;
  }

  public static Consumer create(NoticeNotificationPresenter presenter, String key) {
    return new CachedInboxListConsumer(presenter, key);
  }

  @Override
  public void accept(Object value) throws Exception {
    presenter.cacheAndShowInboxList(key, (InboxListOutput) value);
  }
}
