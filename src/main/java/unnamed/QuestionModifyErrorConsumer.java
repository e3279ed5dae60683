/*
 * Routes a failed question modify on the detail screen to a QuestionDetailPresenter: create binds
 * one presenter, and accept casts the error to Throwable and calls onModifyError.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailPresenter;

import io.reactivex.functions.Consumer;

/**
 * Error callback that sends a failure to the presenter's modify error handler.
 */
public final class QuestionModifyErrorConsumer implements Consumer {
  /**
   * Held for this object's whole life, so the presenter stays reachable for as long as something
   * keeps this consumer.
   */
  private final QuestionDetailPresenter presenter;

  private QuestionModifyErrorConsumer(QuestionDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(QuestionDetailPresenter presenter) {
    return new QuestionModifyErrorConsumer(presenter);
  }

  /**
   * Valid as an onError consumer, where RxJava only supplies Throwables.
   */
  @Override public void accept(Object arg) throws Exception {
    presenter.onModifyError((Throwable) arg);
  }
}
