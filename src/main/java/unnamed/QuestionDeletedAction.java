/*
 * Supplies one shared Action whose run calls the static QuestionDetailPresenter.onQuestionDeleted,
 * for use as a completion callback.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailPresenter;

import io.reactivex.functions.Action;

/**
 * Stateless completion callback reused through one shared instance.
 */
public final class QuestionDeletedAction implements Action {
  /**
   * Built during class initialization, so getInstance always returns this same object.
   */
  private static final QuestionDeletedAction INSTANCE = new QuestionDeletedAction();

  private QuestionDeletedAction() {
  }

  public static Action getInstance() {
    return INSTANCE;
  }

  /**
   * Static call, so no presenter instance is held.
   */
  @Override public void run() throws Exception {
    QuestionDetailPresenter.onQuestionDeleted();
  }
}
