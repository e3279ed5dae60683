/*
 * Passes each reply result an RxJava stream emits to the question detail presenter's
 * onPostReplyModelResult. This is distinct from the onPostReplyResult path that
 * ReplyResultConsumer uses for the same result type.
 */
package unnamed;

import com.fenvonia.api.api.model.v2.reply.ReplyResult;
import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailPresenter;

import io.reactivex.functions.Consumer;

public final class ReplyInsertConsumer implements Consumer {
  private final QuestionDetailPresenter presenter;

  private ReplyInsertConsumer(QuestionDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(QuestionDetailPresenter presenter) {
    return new ReplyInsertConsumer(presenter);
  }

  @Override public void accept(Object arg) throws Exception {
    presenter.onPostReplyModelResult((ReplyResult) arg);
  }
}
