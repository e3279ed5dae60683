package unnamed;

import android.view.View;

import com.fenvonia.api.api.model.v2.reply.ReplyResult;
import com.fenvonia.app.fendevo.listener.modify.OnModifyListener;

import java.io.Serializable;

/**
 * Forwards a modify request to the held fragment, narrowing the untyped payload to a reply result.
 */
public final class FragmentReplyModifyListener implements OnModifyListener {
  /** The anonymous reply popup listener of QuestionDetailFragment that modifies and shares a reply (its type has no name in source). */
  public interface Owner {
    void modifyReply(ReplyResult modified);
    void shareReply(View view, ReplyResult reply);
  }
  private final Owner fragment;

  private FragmentReplyModifyListener(Owner fragment) {
    this.fragment = fragment;
  }

  public static OnModifyListener create(Owner fragment) {
    return new FragmentReplyModifyListener(fragment);
  }

  /**
   * The payload must be a ReplyResult; any other type throws ClassCastException, while null is
   * passed through as is.
   */
  @Override public void onModifyRequest(Serializable object) {
    fragment.modifyReply((ReplyResult) object);
  }
}
