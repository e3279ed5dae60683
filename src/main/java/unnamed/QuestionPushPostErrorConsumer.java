/*
 * Sends an RxJava error to QuestionDetailPresenter.onQuestionPushPostError through a single shared
 * consumer that callers get from getInstance.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailPresenter;

import io.reactivex.functions.Consumer;

/**
 * Stateless error callback shared across subscriptions; it holds no presenter reference.
 */
public final class QuestionPushPostErrorConsumer implements Consumer {
  /**
   * Initialized once with the class, so repeated getInstance calls return the same object.
   */
  private static final QuestionPushPostErrorConsumer INSTANCE = new QuestionPushPostErrorConsumer();

  private QuestionPushPostErrorConsumer() {
  }

  public static Consumer getInstance() {
    return INSTANCE;
  }

  /**
   * Passes the failure to a static presenter method, so no instance is needed.
   */
  @Override public void accept(Object arg) throws Exception {
    // A non-Throwable argument fails here with ClassCastException before the presenter is reached.
    QuestionDetailPresenter.onQuestionPushPostError((Throwable) arg);
  }
}
