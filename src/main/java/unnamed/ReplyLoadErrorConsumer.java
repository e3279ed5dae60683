/*
 * Sends RxJava errors to the static QuestionDetailPresenter.onReplyLoadError through one consumer
 * handed out by getInstance.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailPresenter;

import io.reactivex.functions.Consumer;

/**
 * Stateless error callback shared across all subscriptions.
 */
public final class ReplyLoadErrorConsumer implements Consumer {
  /**
   * Eagerly built at class initialization and returned by every call.
   */
  private static final ReplyLoadErrorConsumer INSTANCE = new ReplyLoadErrorConsumer();

  private ReplyLoadErrorConsumer() {
  }

  public static Consumer getInstance() {
    return INSTANCE;
  }

  /**
   * Forwards the failure to a static presenter method, needing no instance.
   */
  @Override public void accept(Object arg) throws Exception {
    // A non-Throwable argument throws ClassCastException.
    QuestionDetailPresenter.onReplyLoadError((Throwable) arg);
  }
}
