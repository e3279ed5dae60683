/*
 * Routes an RxJava error signal to a static error handler on QuestionDetailPresenter. It does this
 * through one shared singleton that callers obtain from getInstance.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailPresenter;

import io.reactivex.functions.Consumer;

/**
 * Stateless error callback shared by all subscriptions, holding no presenter reference.
 */
public final class QuestionPushDeleteErrorConsumer implements Consumer {
  /**
   * Created eagerly during class initialization, so every caller of getInstance receives this same
   * object.
   */
  private static final QuestionPushDeleteErrorConsumer INSTANCE = new QuestionPushDeleteErrorConsumer();

  /**
   * Private, so the shared instance is the only one that can exist.
   */
  private QuestionPushDeleteErrorConsumer() {
  }

  public static Consumer getInstance() {
    return INSTANCE;
  }

  /**
   * Forwards the failure to a static presenter method taking only the Throwable.
   */
  @Override public void accept(Object arg) throws Exception {
    QuestionDetailPresenter.onQuestionPushDeleteError((Throwable) arg);
  }
}
