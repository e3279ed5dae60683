/*
 * RxJava error Consumer that casts each received value to Throwable and passes it to the
 * presenter's showInboxListError. A value of any other type fails at the cast with
 * ClassCastException.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.notice.notification.NoticeNotificationPresenter;

import io.reactivex.functions.Consumer;


public final class InboxListErrorConsumer implements Consumer {

  private final NoticeNotificationPresenter presenter;

  private InboxListErrorConsumer(NoticeNotificationPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(NoticeNotificationPresenter presenter) {
    return new InboxListErrorConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    presenter.showInboxListError((Throwable) value);
  }
}
