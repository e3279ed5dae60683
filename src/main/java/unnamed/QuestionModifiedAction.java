/*
 * Supplies one shared Action whose run calls the static
 * QuestionDetailPresenter.onQuestionModified, for use as a completion callback.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailPresenter;

import io.reactivex.functions.Action;

/**
 * Stateless completion callback reused through one shared instance.
 */
public final class QuestionModifiedAction implements Action {
  /**
   * Built during class initialization, so getInstance always returns this same object and never
   * creates another.
   */
  private static final QuestionModifiedAction INSTANCE = new QuestionModifiedAction();

  private QuestionModifiedAction() {
  }

  public static Action getInstance() {
    return INSTANCE;
  }

  /**
   * Static call, so no presenter instance is kept alive by this action.
   */
  @Override public void run() throws Exception {
    QuestionDetailPresenter.onQuestionModified();
  }
}
