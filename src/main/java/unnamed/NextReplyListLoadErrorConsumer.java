/*
 * Sends failures of a next reply page load to the question detail presenter. create binds one
 * presenter to a new consumer, and accept casts the value to Throwable and calls
 * onNextReplyListLoadError.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailPresenter;

import io.reactivex.functions.Consumer;

/**
 * Error callback that sends a failure to the presenter's next reply list load error handler.
 */
public final class NextReplyListLoadErrorConsumer implements Consumer {
  private final QuestionDetailPresenter presenter;

  private NextReplyListLoadErrorConsumer(QuestionDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(QuestionDetailPresenter presenter) {
    // A new consumer per call, each with its own fixed presenter.
    return new NextReplyListLoadErrorConsumer(presenter);
  }

  /**
   * Holds when used as an onError consumer, since RxJava passes Throwables there.
   */
  @Override public void accept(Object arg) throws Exception {
    // The handler receives the same Throwable object, with no wrapping.
    presenter.onNextReplyListLoadError((Throwable) arg);
  }
}
