package unnamed;

import com.fenvonia.api.api.model.CubeReplyInput;
import com.fenvonia.app.fendevo.listener.modify.OnModifyListener;

import java.io.Serializable;

/**
 * Forwards a modify request to the held fragment, narrowing the untyped payload to a cube reply
 * input.
 */
public final class FragmentCubeReplyModifyListener implements OnModifyListener {
  /** The anonymous auto-answer list listener of QuestionDetailFragment that posts a modified auto-answer reply (its type has no name in source). */
  public interface Owner {
    void modifyCubeReply(CubeReplyInput input);
  }
  private final Owner fragment;

  private FragmentCubeReplyModifyListener(Owner fragment) {
    this.fragment = fragment;
  }

  public static OnModifyListener create(Owner fragment) {
    return new FragmentCubeReplyModifyListener(fragment);
  }

  /**
   * The payload must be a CubeReplyInput; any other type throws ClassCastException, while null is
   * passed through unchanged.
   */
  @Override public void onModifyRequest(Serializable object) {
    fragment.modifyCubeReply((CubeReplyInput) object);
  }
}
