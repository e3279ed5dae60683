/*
 * Casts each accepted value to Throwable and passes it to NoticePeerPresenter.onDeleteFriendError;
 * the presenter is the only state.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.notice.peer.NoticePeerPresenter;

import io.reactivex.functions.Consumer;


/**
 * Error consumer for the friend delete call.
 */
public final class DeleteFriendErrorConsumer implements Consumer {

  private final NoticePeerPresenter presenter;

  private DeleteFriendErrorConsumer(NoticePeerPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Returns a new consumer per call; every error it receives goes to the presenter given here.
   */
  public static Consumer create(NoticePeerPresenter presenter) {
    return new DeleteFriendErrorConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    // Only Throwables reach this consumer, so the cast holds.
    presenter.onDeleteFriendError((Throwable) value);
  }
}
