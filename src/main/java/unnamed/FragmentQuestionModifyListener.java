package unnamed;

import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.app.fendevo.listener.modify.OnModifyListener;

import java.io.Serializable;

/**
 * Forwards a modify request from the listener interface to the held fragment, narrowing the
 * untyped payload to a question result.
 */
public final class FragmentQuestionModifyListener implements OnModifyListener {
  /** The anonymous question popup listener of QuestionDetailFragment that applies a modified question (its type has no name in source). */
  public interface Owner {
    void modifyQuestion(QuestionResult modified);
  }
  private final Owner fragment;

  private FragmentQuestionModifyListener(Owner fragment) {
    this.fragment = fragment;
  }

  public static OnModifyListener create(Owner fragment) {
    return new FragmentQuestionModifyListener(fragment);
  }

  /**
   * The payload must be a QuestionResult; any other type throws ClassCastException here, while
   * null passes the cast unchanged.
   */
  @Override public void onModifyRequest(Serializable object) {
    fragment.modifyQuestion((QuestionResult) object);
  }
}
