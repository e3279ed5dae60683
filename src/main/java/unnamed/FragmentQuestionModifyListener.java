package unnamed;

import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.app.fendevo.listener.modify.OnModifyListener;
import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailFragment$4;

import java.io.Serializable;

/**
 * Forwards a modify request from the listener interface to the held fragment, narrowing the
 * untyped payload to a question result.
 */
public final class FragmentQuestionModifyListener implements OnModifyListener {
  private final QuestionDetailFragment$4 fragment;

  private FragmentQuestionModifyListener(QuestionDetailFragment$4 fragment) {
    this.fragment = fragment;
  }

  public static OnModifyListener create(QuestionDetailFragment$4 fragment) {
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
