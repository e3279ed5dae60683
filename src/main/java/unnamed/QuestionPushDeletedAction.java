/*
 * Runs a static QuestionDetailPresenter completion handler from an RxJava Action, using one
 * eagerly created instance returned by getInstance.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailPresenter;

import io.reactivex.functions.Action;

/**
 * Stateless completion callback; a single shared instance is reused for every subscription.
 */
public final class QuestionPushDeletedAction implements Action {
  /**
   * Built once when the class initializes; getInstance hands out this object on every call.
   */
  private static final QuestionPushDeletedAction INSTANCE = new QuestionPushDeletedAction();

  /**
   * Private, so no second instance can exist.
   */
  private QuestionPushDeletedAction() {
  }

  public static Action getInstance() {
    return INSTANCE;
  }

  /**
   * Calls a static presenter method, so completion touches no presenter instance.
   */
  @Override public void run() throws Exception {
    QuestionDetailPresenter.onQuestionPushDeleted();
  }
}
