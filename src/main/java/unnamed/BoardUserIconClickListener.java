/*
 * Routes each tap to BoardViewHolder.onUserIconClick, passing the listener captured at creation
 * along with the clicked view.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.BoardViewHolder;
import com.fenvonia.app.fendevo.listener.OnBoardViewItemClickListener;

/**
 * Click adapter that routes each click to onUserIconClick on the holder, passing the listener captured at
 * creation.
 */
public final class BoardUserIconClickListener implements View.OnClickListener
{
    /**
     * Fixed at creation; clicks always reach this holder, so wiring a view to another holder needs
     * a new adapter.
     */
    private final BoardViewHolder holder;
    private final OnBoardViewItemClickListener listener;

    private BoardUserIconClickListener(BoardViewHolder holder, OnBoardViewItemClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    /**
     * Returns a new adapter per call.
     */
    public static View.OnClickListener create(BoardViewHolder holder, OnBoardViewItemClickListener listener) {
        return new BoardUserIconClickListener(holder, listener);
    }

    @Override
    public void onClick(View view) {
        holder.onUserIconClick(listener, view);
    }
}
