/*
 * Delivers the first peer list page to the presenter. create binds one presenter to a new
 * consumer, and accept casts the raw value to PeerListOutput and calls onPeerListLoaded; later
 * pages go through NextPeerListSuccessConsumer.
 */
package unnamed;

import com.fenvonia.api.api.model.PeerListOutput;
import com.fenvonia.app.fendevo.newbapul.view.notice.peer.NoticePeerPresenter;

import io.reactivex.functions.Consumer;


/**
 * Success consumer for the first peer list page.
 */
public final class PeerListSuccessConsumer implements Consumer {

  /**
   * Final and set once, so the page always reaches the presenter given to create.
   */
  private final NoticePeerPresenter presenter;

  private PeerListSuccessConsumer(NoticePeerPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(NoticePeerPresenter presenter) {
    return new PeerListSuccessConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    // A value of any other type fails the cast with ClassCastException.
    presenter.onPeerListLoaded((PeerListOutput) value);
  }
}
