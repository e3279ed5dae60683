/*
 * Routes each tap to BoardViewHolder.onNickNameClick, passing the listener captured at creation
 * along with the clicked view.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.BoardViewHolder;
import com.fenvonia.app.fendevo.listener.OnBoardViewItemClickListener;

/**
 * Click adapter that routes each click to onNickNameClick on the holder, passing the listener captured at
 * creation.
 */
public final class BoardNickNameClickListener implements View.OnClickListener
{
    /**
     * Fixed at creation; the holder is not looked up again per click, so a view must be rewired to
     * reach another holder.
     */
    private final BoardViewHolder holder;
    private final OnBoardViewItemClickListener listener;

    private BoardNickNameClickListener(BoardViewHolder holder, OnBoardViewItemClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    /**
     * Returns a new adapter per call.
     */
    public static View.OnClickListener create(BoardViewHolder holder, OnBoardViewItemClickListener listener) {
        return new BoardNickNameClickListener(holder, listener);
    }

    @Override
    public void onClick(View view) {
        holder.onNickNameClick(listener, view);
    }
}
