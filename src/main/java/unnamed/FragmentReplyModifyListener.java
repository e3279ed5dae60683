package unnamed;

import com.fenvonia.api.api.model.v2.reply.ReplyResult;
import com.fenvonia.app.fendevo.listener.modify.OnModifyListener;
import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailFragment$6;

import java.io.Serializable;

/**
 * Forwards a modify request to the held fragment, narrowing the untyped payload to a reply result.
 */
public final class FragmentReplyModifyListener implements OnModifyListener {
  private final QuestionDetailFragment$6 fragment;

  private FragmentReplyModifyListener(QuestionDetailFragment$6 fragment) {
    this.fragment = fragment;
  }

  public static OnModifyListener create(QuestionDetailFragment$6 fragment) {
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
