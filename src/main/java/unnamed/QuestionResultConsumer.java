/*
 * Adapts an RxJava success callback so each emitted question result reaches the question detail
 * presenter's onQuestionLoaded handler. The presenter is fixed at creation through the static
 * create factory.
 */
package unnamed;

import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailPresenter;

import io.reactivex.functions.Consumer;

public final class QuestionResultConsumer implements Consumer {
  private final QuestionDetailPresenter presenter;

  private QuestionResultConsumer(QuestionDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(QuestionDetailPresenter presenter) {
    return new QuestionResultConsumer(presenter);
  }

  @Override public void accept(Object arg) throws Exception {
    presenter.onQuestionLoaded((QuestionResult) arg);
  }
}
