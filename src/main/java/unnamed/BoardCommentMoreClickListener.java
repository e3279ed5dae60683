/*
 * Sends clicks on a board comment's "more" control to the comment view holder. The board-detail
 * listener passed at creation travels with each click, together with the tapped view, so the
 * holder can choose the action for that comment.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.board.BoardDetailCommentViewHolder;
import com.fenvonia.app.fendevo.listener.board.OnBoardDetailItemClickListener;


public final class BoardCommentMoreClickListener implements View.OnClickListener
{
    private final BoardDetailCommentViewHolder holder;
    private final OnBoardDetailItemClickListener listener;
    private BoardCommentMoreClickListener(BoardDetailCommentViewHolder holder, OnBoardDetailItemClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    /**
     * Sole factory; the private constructor keeps holder and listener fixed for the wrapper's
     * life.
     */
    public static View.OnClickListener create(BoardDetailCommentViewHolder holder, OnBoardDetailItemClickListener listener) {
        return new BoardCommentMoreClickListener(holder, listener);
    }

    @Override
    public void onClick(View view) {
        // Passes the listener and the view straight through; nothing is checked or changed here.
        holder.onCommentMoreClick(listener, view);
    }
}
