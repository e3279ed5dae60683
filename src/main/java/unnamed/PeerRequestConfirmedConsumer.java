/*
 * Ties a peer request confirmation result to the list row it was made for. create stores the
 * presenter and position, and accept casts the emitted value to CubePeer and passes both to
 * onPeerRequestConfirmed.
 */
package unnamed;

import com.fenvonia.api.api.model.CubePeer;
import com.fenvonia.app.fendevo.newbapul.view.notice.peer.NoticePeerPresenter;

import io.reactivex.functions.Consumer;


/**
 * Confirm consumer that remembers the list position of the peer request it answers.
 */
public final class PeerRequestConfirmedConsumer implements Consumer {

  private final NoticePeerPresenter presenter;

  /**
   * Captured when the request is made; if the list changes before the reply arrives, it may no
   * longer point at the same row.
   */
  private final int position;

  private PeerRequestConfirmedConsumer(NoticePeerPresenter presenter, int position) {
    this.presenter = presenter;
    this.position = position;
  }

  public static Consumer create(NoticePeerPresenter presenter, int position) {
    // Create one consumer per request, with the row's position at the time of the request.
    return new PeerRequestConfirmedConsumer(presenter, position);
  }

  @Override
  public void accept(Object value) throws Exception {
    // Example: made with position 4, and the row at position 1 is removed before the reply
    // arrives; the answered request now sits at 3, yet 4 is still passed here.
    presenter.onPeerRequestConfirmed(position, (CubePeer) value);
  }
}
