/*
 * Connects the error side of the first peer list load to the presenter. create binds one presenter
 * to a new consumer, and accept casts the value to Throwable for onPeerListError; later pages use
 * NextPeerListErrorConsumer.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.notice.peer.NoticePeerPresenter;

import io.reactivex.functions.Consumer;


/**
 * Error consumer for the first peer list load.
 */
public final class PeerListErrorConsumer implements Consumer {

  private final NoticePeerPresenter presenter;

  private PeerListErrorConsumer(NoticePeerPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(NoticePeerPresenter presenter) {
    // A new consumer per call; none is reused.
    return new PeerListErrorConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    // Only Throwables reach this consumer, so the cast holds.
    presenter.onPeerListError((Throwable) value);
  }
}
