/*
 * Error callback for the friend request stream. create stores the presenter, and accept casts each
 * value to Throwable before calling onRequestFriendError with it.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.notice.peer.NoticePeerPresenter;

import io.reactivex.functions.Consumer;


/**
 * Error consumer for the friend request call.
 */
public final class RequestFriendErrorConsumer implements Consumer {

  /**
   * Held strongly for as long as a subscription keeps this consumer.
   */
  private final NoticePeerPresenter presenter;

  private RequestFriendErrorConsumer(NoticePeerPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(NoticePeerPresenter presenter) {
    return new RequestFriendErrorConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    // Only Throwables reach this consumer, so the cast holds.
    presenter.onRequestFriendError((Throwable) value);
  }
}
