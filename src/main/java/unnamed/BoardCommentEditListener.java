package unnamed;

import com.fenvonia.api.api.model.CommentResult;
import com.fenvonia.app.fendevo.listener.modify.OnModifyListener;

import java.io.Serializable;

/**
 * Bridges a comment modify request to the fragment callback.
 */
public final class BoardCommentEditListener implements OnModifyListener {
    /** The anonymous popup listener of BoardCommentFragment that applies a modified sub-comment (its type has no name in source). */
    public interface Owner {
        void onCommentModified(CommentResult modified);
    }
    private final Owner fragment;

    private BoardCommentEditListener(Owner owner) {
        this.fragment = owner;
    }

    public static OnModifyListener create(Owner owner) {
        return new BoardCommentEditListener(owner);
    }

    @Override
    public void onModifyRequest(Serializable serializable) {
        // The Serializable must be a CommentResult, or this cast throws; the fragment gets only
        // the new value.
        this.fragment.onCommentModified((CommentResult) serializable);
    }
}
