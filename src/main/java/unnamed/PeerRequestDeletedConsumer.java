/*
 * Ties a peer request delete result to the list row it was made for. create stores the presenter
 * and position, and accept casts the emitted value to DeletePeerResult and passes both to
 * onPeerRequestDeleted.
 */
package unnamed;

import com.fenvonia.app.fendevo.model.peer.DeletePeerResult;
import com.fenvonia.app.fendevo.newbapul.view.notice.peer.NoticePeerPresenter;

import io.reactivex.functions.Consumer;


/**
 * Delete consumer that remembers the list position of the peer request being removed.
 */
public final class PeerRequestDeletedConsumer implements Consumer {

  private final NoticePeerPresenter presenter;

  /**
   * Captured when the request is made; if the list changes before the reply arrives, it may no
   * longer point at the same row.
   */
  private final int position;

  private PeerRequestDeletedConsumer(NoticePeerPresenter presenter, int position) {
    this.presenter = presenter;
    this.position = position;
  }

  public static Consumer create(NoticePeerPresenter presenter, int position) {
    // Create one consumer per delete, with the row's position at the time of the request.
    return new PeerRequestDeletedConsumer(presenter, position);
  }

  @Override
  public void accept(Object value) throws Exception {
    // Example: made with position 2, and a row above it is removed first; the target now sits at
    // 1, but 2 is still what the presenter receives.
    presenter.onPeerRequestDeleted(position, (DeletePeerResult) value);
  }
}
