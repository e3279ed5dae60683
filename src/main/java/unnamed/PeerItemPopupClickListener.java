/*
 * Forwards a click made inside a popup window to PeerItemView.removePeer, carrying the popup and
 * the peer chosen when the listener was made.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.fenvonia.api.api.model.CubePeer;
import com.fenvonia.app.fendevo.view.item.PeerItemView;


public final class PeerItemPopupClickListener implements View.OnClickListener {

    private final PeerItemView view;
    /**
     * The window is handed to removePeer along with the peer, so the handler receives the popup
     * the click came from.
     */
    private final PopupWindow window;
    private final CubePeer peer;

    private PeerItemPopupClickListener(final PeerItemView view, final PopupWindow window, final CubePeer peer) {
        this.view = view;
        this.window = window;
        this.peer = peer;
    }

    public static View.OnClickListener create(final PeerItemView view, final PopupWindow window, final CubePeer peer) {
        return (new PeerItemPopupClickListener(view, window, peer));
    }

    @Override
    public void onClick(final android.view.View v) {
        view.removePeer(window, peer, v);
    }
}
