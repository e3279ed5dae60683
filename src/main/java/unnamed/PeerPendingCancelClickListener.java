/*
 * Binds the cancel button of a pending peer row to the item view. create stores the view and peer
 * in a new listener, and each click calls the view's onCancelClick with that peer and the clicked
 * view.
 */
package unnamed;

import android.view.View;

import com.fenvonia.api.api.model.CubePeer;
import com.fenvonia.app.fendevo.view.item.PeerPendingItemView;


/**
 * Click handler for a pending peer's cancel action. The peer is bound when the listener is
 * created.
 */
public final class PeerPendingCancelClickListener implements View.OnClickListener {

    private final PeerPendingItemView view;
    /**
     * Fixed at creation; if the item view later shows a different peer, a listener made earlier
     * still passes this one.
     */
    private final CubePeer peer;

    private PeerPendingCancelClickListener(final PeerPendingItemView view, final CubePeer peer) {
        this.view = view;
        this.peer = peer;
    }

    public static View.OnClickListener create(final PeerPendingItemView view, final CubePeer peer) {
        // A new listener per call, so each row and peer pair needs its own.
        return (new PeerPendingCancelClickListener(view, peer));
    }

    @Override
    public void onClick(final android.view.View v) {
        // Calls onCancelClick on the view. Confirming goes through
        // PeerPendingConfirmClickListener.
        view.onCancelClick(peer, v);
    }
}
