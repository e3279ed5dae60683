/*
 * Sends taps on a comment author's image to the board comment view holder. It uses the same holder
 * and listener types as the comment "more" wrapper but calls the user-image handler, so each tap
 * target reaches its own method on the holder.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.board.BoardDetailCommentViewHolder;
import com.fenvonia.app.fendevo.listener.board.OnBoardDetailItemClickListener;


public final class BoardCommentUserImageClickListener implements View.OnClickListener
{
    private final BoardDetailCommentViewHolder holder;
    private final OnBoardDetailItemClickListener listener;
    private BoardCommentUserImageClickListener(BoardDetailCommentViewHolder holder, OnBoardDetailItemClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    /**
     * The private constructor leaves this factory as the only way to get one, typed as the
     * View.OnClickListener interface.
     */
    public static View.OnClickListener create(BoardDetailCommentViewHolder holder, OnBoardDetailItemClickListener listener) {
        return new BoardCommentUserImageClickListener(holder, listener);
    }

    @Override
    public void onClick(View view) {
        // The tapped view is forwarded so the holder can tell which comment's image was pressed.
        holder.onCommentUserImageClick(listener, view);
    }
}
