/*
 * RxJava error Consumer that casts each received value to Throwable and passes it to the
 * presenter's showNextInboxListError. A value of another type fails at the cast with
 * ClassCastException.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.notice.notification.NoticeNotificationPresenter;

import io.reactivex.functions.Consumer;


public final class NextInboxListErrorConsumer implements Consumer {

  private final NoticeNotificationPresenter presenter;

  private NextInboxListErrorConsumer(NoticeNotificationPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(NoticeNotificationPresenter presenter) {
    return new NextInboxListErrorConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    presenter.showNextInboxListError((Throwable) value);
  }
}
