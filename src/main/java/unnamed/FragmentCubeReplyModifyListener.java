package unnamed;

import com.fenvonia.api.api.model.CubeReplyInput;
import com.fenvonia.app.fendevo.listener.modify.OnModifyListener;
import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailFragment$7;

import java.io.Serializable;

/**
 * Forwards a modify request to the held fragment, narrowing the untyped payload to a cube reply
 * input.
 */
public final class FragmentCubeReplyModifyListener implements OnModifyListener {
  private final QuestionDetailFragment$7 fragment;

  private FragmentCubeReplyModifyListener(QuestionDetailFragment$7 fragment) {
    this.fragment = fragment;
  }

  public static OnModifyListener create(QuestionDetailFragment$7 fragment) {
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
