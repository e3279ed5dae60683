package unnamed;

import android.view.View;

import com.fenvonia.api.api.model.CubePeer;
import com.fenvonia.app.fendevo.view.item.PeerPendingItemView;


/**
 * Click handler for a pending peer's cancel action. The peer is bound when the listener is
 * created.
 */
public final class PeerPendingSecondaryClickListener implements View.OnClickListener {

    private final PeerPendingItemView view;
    private final CubePeer peer;

    private PeerPendingSecondaryClickListener(final PeerPendingItemView view, final CubePeer peer) {
        this.view = view;
        this.peer = peer;
    }

    public static View.OnClickListener create(final PeerPendingItemView view, final CubePeer peer) {
        return (new PeerPendingSecondaryClickListener(view, peer));
    }

    @Override
    public void onClick(final android.view.View v) {
        // Calls onCancelClick on the view. Confirming goes through
        // PeerPendingPrimaryClickListener.
        view.onCancelClick(peer, v);
    }
}
