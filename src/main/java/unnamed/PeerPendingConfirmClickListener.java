/*
 * Binds the confirm button of a pending peer row to the item view. create stores the view and peer
 * in a new listener, and each click calls the view's onConfirmClick with that peer and the clicked
 * view.
 */
package unnamed;

import android.view.View;

import com.fenvonia.api.api.model.CubePeer;
import com.fenvonia.app.fendevo.view.item.PeerPendingItemView;


/**
 * Click handler for a pending peer's confirm action. The peer is bound when the listener is
 * created.
 */
public final class PeerPendingConfirmClickListener implements View.OnClickListener {
    private final PeerPendingItemView view;
    /**
     * Fixed at creation; if the item view is rebound to another peer, an older listener still
     * sends this one.
     */
    private final CubePeer peer;

    private PeerPendingConfirmClickListener(final PeerPendingItemView view, final CubePeer peer) {
        this.view = view;
        this.peer = peer;
    }


    public static View.OnClickListener create(final PeerPendingItemView view, final CubePeer peer) {
        // Builds a new listener per call; reusing one across peers would confirm the wrong peer.
        return (new PeerPendingConfirmClickListener(view, peer));
    }

    @Override
    public void onClick(final android.view.View v) {
        // Calls onConfirmClick on the view. Cancelling goes through
        // PeerPendingCancelClickListener.
        view.onConfirmClick(peer, v);
    }

}
