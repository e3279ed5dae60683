package unnamed;

import com.fenvonia.api.api.model.board.BoardPostCommentResult;
import com.fenvonia.app.fendevo.listener.modify.OnModifyListener;
import com.fenvonia.app.fendevo.newbapul.view.board.detail.BoardDetailFragment$3;

import java.io.Serializable;

/**
 * Bridges a modify request on the detail screen, pairing the edited post with its previous result.
 */
public final class BoardDetailModifyListener implements OnModifyListener {
    private final BoardDetailFragment$3 fragment;
    /**
     * The pre-edit result, captured at creation so the fragment receives both the old and the new
     * value.
     */
    private final BoardPostCommentResult result;

    private BoardDetailModifyListener(BoardDetailFragment$3 boardDetailFragment$3, BoardPostCommentResult boardPostCommentResult) {
        this.fragment = boardDetailFragment$3;
        this.result = boardPostCommentResult;
    }

    public static OnModifyListener create(BoardDetailFragment$3 boardDetailFragment$3, BoardPostCommentResult boardPostCommentResult) {
        return new BoardDetailModifyListener(boardDetailFragment$3, boardPostCommentResult);
    }

    @Override
    public void onModifyRequest(Serializable serializable) {
        // The Serializable must be a BoardPostCommentResult, or this cast throws.
        this.fragment.onPostModified(this.result, (BoardPostCommentResult) serializable);
    }
}
