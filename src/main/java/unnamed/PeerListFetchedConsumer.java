/*
 * Pairs each fetched peer list with a key chosen when the consumer is made. create stores the
 * presenter and key, and accept casts the emitted value to PeerListOutput and passes both to
 * onPeerListFetched.
 */
package unnamed;

import com.fenvonia.api.api.model.PeerListOutput;
import com.fenvonia.app.fendevo.newbapul.view.notice.peer.NoticePeerPresenter;

import io.reactivex.functions.Consumer;


/**
 * Peer list consumer bound to a key at creation; the presenter receives the key together with the
 * list.
 */
public final class PeerListFetchedConsumer implements Consumer {

  private final NoticePeerPresenter presenter;

  /**
   * Fixed for the consumer's lifetime; a null key is passed on unchanged, since nothing here
   * checks it.
   */
  private final String key;

  private PeerListFetchedConsumer(NoticePeerPresenter presenter, String key) {
    this.presenter = presenter;
    this.key = key;
  }

  public static Consumer create(NoticePeerPresenter presenter, String key) {
    // A new consumer per call, because the key differs between requests.
    return new PeerListFetchedConsumer(presenter, key);
  }

  @Override
  public void accept(Object value) throws Exception {
    // The key is fixed per instance, so create a new consumer for each distinct key.
    presenter.onPeerListFetched(key, (PeerListOutput) value);
  }
}
