package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailPresenter;

import io.reactivex.functions.Consumer;

/**
 * Error callback that sends a failure to the presenter's delete question error handler.
 */
public final class MarkErrorConsumer implements Consumer {
  private final QuestionDetailPresenter presenter;

  private MarkErrorConsumer(QuestionDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(QuestionDetailPresenter presenter) {
    return new MarkErrorConsumer(presenter);
  }

  /**
   * Valid as an onError consumer, where RxJava only supplies Throwables.
   */
  @Override public void accept(Object arg) throws Exception {
    presenter.onDeleteQuestionError((Throwable) arg);
  }
}
