/*
 * Adapts the static QuestionDetailPresenter.onQuestionScrapDeleted handler to an RxJava Action,
 * served through one shared instance.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailPresenter;

import io.reactivex.functions.Action;

/**
 * Stateless completion callback reused through one shared instance.
 */
public final class QuestionScrapDeletedAction implements Action {
  /**
   * Initialized once with the class; getInstance returns it every time.
   */
  private static final QuestionScrapDeletedAction INSTANCE = new QuestionScrapDeletedAction();

  /**
   * Private constructor keeps the singleton the only instance.
   */
  private QuestionScrapDeletedAction() {
  }

  public static Action getInstance() {
    return INSTANCE;
  }

  /**
   * Static call, so no presenter instance is kept alive by this action.
   */
  @Override public void run() throws Exception {
    QuestionDetailPresenter.onQuestionScrapDeleted();
  }
}
