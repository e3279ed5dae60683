/*
 * Adapts OnModifyListener to an Owner by pairing the comment it was created for with the edited
 * value passed to onModifyRequest. The owner then receives both the original and the modified
 * BoardPostCommentResult in a single call.
 */
package unnamed;

import com.fenvonia.api.api.model.board.BoardPostCommentResult;
import com.fenvonia.app.fendevo.listener.modify.OnModifyListener;

import java.io.Serializable;

public final class BoardCommentModifyListener implements OnModifyListener {
    /** The anonymous popup listener of BoardCommentFragment that applies a modified comment (its type has no name in source). */
    public interface Owner {
        void onPostModified(BoardPostCommentResult origin, BoardPostCommentResult modified);
    }
    private final Owner fragment;
    /**
     * The comment as it was when the listener was created; it is passed as the origin argument on
     * each request.
     */
    private final BoardPostCommentResult result;

    private BoardCommentModifyListener(Owner owner, BoardPostCommentResult boardPostCommentResult) {
        this.fragment = owner;
        this.result = boardPostCommentResult;
    }

    public static OnModifyListener create(Owner owner, BoardPostCommentResult boardPostCommentResult) {
        return new BoardCommentModifyListener(owner, boardPostCommentResult);
    }

    @Override
    public void onModifyRequest(Serializable serializable) {
        // The Serializable must be a BoardPostCommentResult, or the cast throws
        // ClassCastException.
        this.fragment.onPostModified(this.result, (BoardPostCommentResult) serializable);
    }
}
