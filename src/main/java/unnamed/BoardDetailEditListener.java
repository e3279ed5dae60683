package unnamed;

import com.fenvonia.api.api.model.CommentResult;
import com.fenvonia.app.fendevo.listener.modify.OnModifyListener;
import com.fenvonia.app.fendevo.newbapul.view.board.detail.BoardDetailFragment$4;

import java.io.Serializable;

/**
 * Bridges a comment modify request on the detail screen to the fragment.
 */
public final class BoardDetailEditListener implements OnModifyListener {
    private final BoardDetailFragment$4 fragment;

    private BoardDetailEditListener(BoardDetailFragment$4 boardDetailFragment$4) {
        this.fragment = boardDetailFragment$4;
    }

    public static OnModifyListener create(BoardDetailFragment$4 boardDetailFragment$4) {
        return new BoardDetailEditListener(boardDetailFragment$4);
    }

    @Override
    public void onModifyRequest(Serializable serializable) {
        // The Serializable must be a CommentResult, or this cast throws; only the new value is
        // passed.
        this.fragment.onCommentModified((CommentResult) serializable);
    }
}
