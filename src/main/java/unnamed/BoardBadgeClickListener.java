/*
 * Turns a badge click into the holder's profile handler, so the badge and any other view that uses
 * onProfileClick share one code path.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.BoardViewHolder;
import com.fenvonia.app.fendevo.listener.OnBoardViewItemClickListener;

/**
 * Click adapter that routes each click to onProfileClick on the holder, passing the listener captured at
 * creation.
 */
public final class BoardBadgeClickListener implements View.OnClickListener
{
    /**
     * Fixed for the life of the listener; a rebound holder is still the same object, so clicks
     * reach its current data.
     */
    private final BoardViewHolder holder;
    private final OnBoardViewItemClickListener listener;

    private BoardBadgeClickListener(BoardViewHolder holder, OnBoardViewItemClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    public static View.OnClickListener create(BoardViewHolder holder, OnBoardViewItemClickListener listener) {
        // Each call makes a new instance, and callers only ever see the View.OnClickListener type.
        return new BoardBadgeClickListener(holder, listener);
    }

    @Override
    public void onClick(View view) {
        // Passes the clicked view, so onProfileClick can tell a badge tap from other profile taps
        // if it needs to.
        holder.onProfileClick(listener, view);
    }
}
