/*
 * Routes each error an RxJava stream emits to the question detail presenter's onPostReplyError.
 * That handler is separate from the onGenericError that ErrorConsumer calls.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailPresenter;

import io.reactivex.functions.Consumer;

public final class SubmitErrorConsumer implements Consumer {
  private final QuestionDetailPresenter presenter;

  private SubmitErrorConsumer(QuestionDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(QuestionDetailPresenter presenter) {
    return new SubmitErrorConsumer(presenter);
  }

  @Override public void accept(Object arg) throws Exception {
    presenter.onPostReplyError((Throwable) arg);
  }
}
