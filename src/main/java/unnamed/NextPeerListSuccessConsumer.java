/*
 * Delivers each later peer list page to the presenter. create binds one presenter to a new
 * consumer, and accept casts the raw emitted value to PeerListOutput and calls
 * onNextPeerListLoaded; the first page goes to PeerListSuccessConsumer.
 */
package unnamed;

import com.fenvonia.api.api.model.PeerListOutput;
import com.fenvonia.app.fendevo.newbapul.view.notice.peer.NoticePeerPresenter;

import io.reactivex.functions.Consumer;


/**
 * Consumer for later peer list pages; kept separate from the first-page handler.
 */
public final class NextPeerListSuccessConsumer implements Consumer {

  /**
   * Final and set once, so every page this consumer receives goes to the same presenter.
   */
  private final NoticePeerPresenter presenter;

  private NextPeerListSuccessConsumer(NoticePeerPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(NoticePeerPresenter presenter) {
    return new NextPeerListSuccessConsumer(presenter);
  }

  /**
   * Because Consumer is raw, subscribe accepts this for a stream of any type; the cast is where a
   * mismatch first shows.
   */
  @Override
  public void accept(Object value) throws Exception {
    // A value of any other type fails the cast with ClassCastException.
    presenter.onNextPeerListLoaded((PeerListOutput) value);
  }
}
