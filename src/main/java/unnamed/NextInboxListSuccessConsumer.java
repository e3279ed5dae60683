/*
 * RxJava Consumer that casts each emitted value to InboxListOutput and passes it to the
 * presenter's appendInboxList rather than showInboxList. Because the Consumer is raw-typed, a
 * value of another type throws ClassCastException.
 */
package unnamed;

import com.fenvonia.api.api.model.InboxListOutput;
import com.fenvonia.app.fendevo.newbapul.view.notice.notification.NoticeNotificationPresenter;

import io.reactivex.functions.Consumer;


public final class NextInboxListSuccessConsumer implements Consumer {

  private final NoticeNotificationPresenter presenter;

  private NextInboxListSuccessConsumer(NoticeNotificationPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(NoticeNotificationPresenter presenter) {
    return new NextInboxListSuccessConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    presenter.appendInboxList((InboxListOutput) value);
  }
}
