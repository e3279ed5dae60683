/*
 * Delivers each reply list emitted by an RxJava stream to the question detail presenter's
 * onReplyListLoaded. The presenter is bound once through create, and the constructor stays
 * private.
 */
package unnamed;

import com.fenvonia.api.api.model.v2.reply.ReplyListResult;
import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailPresenter;

import io.reactivex.functions.Consumer;

public final class ReplyListConsumer implements Consumer {
  private final QuestionDetailPresenter presenter;

  private ReplyListConsumer(QuestionDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(QuestionDetailPresenter presenter) {
    return new ReplyListConsumer(presenter);
  }

  @Override public void accept(Object arg) throws Exception {
    presenter.onReplyListLoaded((ReplyListResult) arg);
  }
}
