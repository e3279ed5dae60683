package unnamed;

import com.fenvonia.api.api.model.CommentResult;
import com.fenvonia.app.fendevo.listener.modify.OnModifyListener;
import com.fenvonia.app.fendevo.newbapul.view.board.comment.BoardCommentFragment$2;

import java.io.Serializable;

/**
 * Bridges a comment modify request to the fragment callback.
 */
public final class BoardCommentEditListener implements OnModifyListener {
    private final BoardCommentFragment$2 fragment;

    private BoardCommentEditListener(BoardCommentFragment$2 boardCommentFragment$2) {
        this.fragment = boardCommentFragment$2;
    }

    public static OnModifyListener create(BoardCommentFragment$2 boardCommentFragment$2) {
        return new BoardCommentEditListener(boardCommentFragment$2);
    }

    @Override
    public void onModifyRequest(Serializable serializable) {
        // The Serializable must be a CommentResult, or this cast throws; the fragment gets only
        // the new value.
        this.fragment.onCommentModified((CommentResult) serializable);
    }
}
