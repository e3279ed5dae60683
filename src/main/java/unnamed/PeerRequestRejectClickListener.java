/*
 * Binds a peer request row's reject button to its view holder. create stores the holder and an
 * item-click listener, and each click calls the holder's onRejectClick with that listener and the
 * clicked view.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.PeerRequestViewHolder;
import com.fenvonia.app.fendevo.listener.notice.OnPeerRequestItemClickListener;


/**
 * Click adapter for a peer request row; each click goes to the holder's onRejectClick with the
 * listener captured at creation.
 */
public final class PeerRequestRejectClickListener implements View.OnClickListener
{
    private final PeerRequestViewHolder holder;
    /**
     * Handed to the holder on every click and never called here; the holder decides how to use it.
     */
    private final OnPeerRequestItemClickListener listener;
    private PeerRequestRejectClickListener(PeerRequestViewHolder holder, OnPeerRequestItemClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    public static View.OnClickListener create(PeerRequestViewHolder holder, OnPeerRequestItemClickListener listener)
    {
        // A new listener per call; holder and listener cannot be swapped later.
        return new PeerRequestRejectClickListener(holder, listener);
    }

    @Override
    public void onClick(View view) {
        // The view argument is the clicked view, which need not be the holder's root view.
        holder.onRejectClick(listener, view);
    }
}
