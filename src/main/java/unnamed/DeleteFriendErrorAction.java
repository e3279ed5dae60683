package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.notice.peer.NoticePeerPresenter;

import io.reactivex.functions.Consumer;


/**
 * Error consumer for the friend delete call.
 */
public final class DeleteFriendErrorAction implements Consumer {

  private final NoticePeerPresenter presenter;

  private DeleteFriendErrorAction(NoticePeerPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(NoticePeerPresenter presenter) {
    return new DeleteFriendErrorAction(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    // Only Throwables reach this consumer, so the cast holds.
    presenter.onDeleteFriendError((Throwable) value);
  }
}
