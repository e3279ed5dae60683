/*
 * Routes each tap to BoardViewHolder.onShareClick with the listener fixed at creation; the adapter
 * keeps no other state.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.BoardViewHolder;
import com.fenvonia.app.fendevo.listener.OnBoardViewItemClickListener;

/**
 * Click adapter that routes each click to onShareClick on the holder, passing the listener captured at
 * creation.
 */
public final class BoardShareClickListener implements View.OnClickListener
{
    private final BoardViewHolder holder;
    private final OnBoardViewItemClickListener listener;

    private BoardShareClickListener(BoardViewHolder holder, OnBoardViewItemClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    /**
     * Every call builds a new adapter, so separate share views wired with the same holder and
     * listener still get separate instances.
     */
    public static View.OnClickListener create(BoardViewHolder holder, OnBoardViewItemClickListener listener) {
        return new BoardShareClickListener(holder, listener);
    }

    @Override
    public void onClick(View view) {
        holder.onShareClick(listener, view);
    }
}
