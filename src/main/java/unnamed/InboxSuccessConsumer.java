/*
 * RxJava Consumer that casts each emitted value to CubeInbox and passes it to the presenter's
 * showInbox. Because the Consumer is raw-typed, a value of another type throws ClassCastException
 * at the cast.
 */
package unnamed;

import com.fenvonia.api.api.model.CubeInbox;
import com.fenvonia.app.fendevo.newbapul.view.notice.notification.NoticeNotificationPresenter;

import io.reactivex.functions.Consumer;


public final class InboxSuccessConsumer implements Consumer {

  private final NoticeNotificationPresenter presenter;

  private InboxSuccessConsumer(NoticeNotificationPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(NoticeNotificationPresenter presenter) {
    return new InboxSuccessConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    presenter.showInbox((CubeInbox) value);
  }
}
