/*
 * Forwards a click on a peer item to PeerItemView.showItemMenu with the CubePeer bound when the
 * listener was made, so one view instance can serve many peers through separate listeners.
 */
package unnamed;

import android.view.View;

import com.fenvonia.api.api.model.CubePeer;
import com.fenvonia.app.fendevo.view.item.PeerItemView;


public final class PeerItemClickListener implements View.OnClickListener {

    private final PeerItemView view;
    private final CubePeer peer;

    private PeerItemClickListener(final PeerItemView view, final CubePeer peer) {
        this.view = view;
        this.peer = peer;
    }

    public static View.OnClickListener create(final PeerItemView view, final CubePeer peer) {
        return (new PeerItemClickListener(view, peer));
    }

    @Override
    public void onClick(final android.view.View v) {
        view.showItemMenu(peer, v);
    }
}
