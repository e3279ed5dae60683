/*
 * Passes RxJava errors to the static QuestionDetailPresenter.onQuestionScrapDeleteError handler
 * through one reusable consumer.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailPresenter;

import io.reactivex.functions.Consumer;

/**
 * Stateless error callback; one shared instance serves every subscription.
 */
public final class QuestionScrapDeleteErrorConsumer implements Consumer {
  /**
   * Eagerly built with the class, so getInstance never allocates.
   */
  private static final QuestionScrapDeleteErrorConsumer INSTANCE = new QuestionScrapDeleteErrorConsumer();

  private QuestionScrapDeleteErrorConsumer() {
  }

  public static Consumer getInstance() {
    return INSTANCE;
  }

  /**
   * Forwards the failure to a static presenter method, needing no instance.
   */
  @Override public void accept(Object arg) throws Exception {
    // The argument must be a Throwable; otherwise ClassCastException is thrown here.
    QuestionDetailPresenter.onQuestionScrapDeleteError((Throwable) arg);
  }
}
