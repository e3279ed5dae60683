/*
 * RxJava Consumer that casts each emitted value to InboxListOutput and passes it to the
 * presenter's showInboxList. Unlike CachedInboxListConsumer, it carries no key and passes nothing
 * else.
 */
package unnamed;

import com.fenvonia.api.api.model.InboxListOutput;
import com.fenvonia.app.fendevo.newbapul.view.notice.notification.NoticeNotificationPresenter;

import io.reactivex.functions.Consumer;


public final class InboxListSuccessConsumer implements Consumer {

  private final NoticeNotificationPresenter presenter;

  private InboxListSuccessConsumer(NoticeNotificationPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(NoticeNotificationPresenter presenter) {
    return new InboxListSuccessConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    presenter.showInboxList((InboxListOutput) value);
  }
}
