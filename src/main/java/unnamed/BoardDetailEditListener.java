package unnamed;

import com.fenvonia.api.api.model.CommentResult;
import com.fenvonia.app.fendevo.listener.modify.OnModifyListener;

import java.io.Serializable;

/**
 * Bridges a comment modify request on the detail screen to the fragment.
 */
public final class BoardDetailEditListener implements OnModifyListener {
    /** The anonymous popup listener of BoardDetailFragment that applies a modified sub-comment (its type has no name in source). */
    public interface Owner {
        void onCommentModified(CommentResult modified);
    }
    private final Owner fragment;

    private BoardDetailEditListener(Owner owner) {
        this.fragment = owner;
    }

    public static OnModifyListener create(Owner owner) {
        return new BoardDetailEditListener(owner);
    }

    @Override
    public void onModifyRequest(Serializable serializable) {
        // The Serializable must be a CommentResult, or this cast throws; only the new value is
        // passed.
        this.fragment.onCommentModified((CommentResult) serializable);
    }
}
