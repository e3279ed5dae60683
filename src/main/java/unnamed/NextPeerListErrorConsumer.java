/*
 * Connects the error side of a next-page peer list request to the presenter. create binds one
 * presenter, and accept casts the value to Throwable for onNextPeerListError; first-page failures
 * go to PeerListErrorConsumer instead.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.notice.peer.NoticePeerPresenter;

import io.reactivex.functions.Consumer;


/**
 * Error consumer for loading the next peer list page.
 */
public final class NextPeerListErrorConsumer implements Consumer {

  private final NoticePeerPresenter presenter;

  private NextPeerListErrorConsumer(NoticePeerPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(NoticePeerPresenter presenter) {
    // Each call returns a new consumer holding the given presenter.
    return new NextPeerListErrorConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    // Only Throwables reach this consumer, so the cast holds.
    presenter.onNextPeerListError((Throwable) value);
  }
}
