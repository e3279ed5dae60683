/*
 * Routes RxJava errors to onReplyListLoadError on the QuestionDetailPresenter given to create, so
 * failures reach that particular instance.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailPresenter;

import io.reactivex.functions.Consumer;

/**
 * Error callback that passes the stream's failure to the presenter's reply list load error
 * handler.
 */
public final class ReplyListLoadErrorConsumer implements Consumer {
  /**
   * Kept strongly while the consumer is subscribed, unlike the singleton callbacks that call
   * static presenter methods.
   */
  private final QuestionDetailPresenter presenter;

  private ReplyListLoadErrorConsumer(QuestionDetailPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Builds a new consumer per call.
   */
  public static Consumer create(QuestionDetailPresenter presenter) {
    return new ReplyListLoadErrorConsumer(presenter);
  }

  /**
   * RxJava only delivers Throwables to error consumers, so this cast holds there.
   */
  @Override public void accept(Object arg) throws Exception {
    presenter.onReplyListLoadError((Throwable) arg);
  }
}
