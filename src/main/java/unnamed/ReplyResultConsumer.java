/*
 * Sends each reply result emitted by an RxJava stream to the question detail presenter's
 * onPostReplyResult, whereas ReplyInsertConsumer routes the same type to onPostReplyModelResult.
 */
package unnamed;

import com.fenvonia.api.api.model.v2.reply.ReplyResult;
import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailPresenter;

import io.reactivex.functions.Consumer;

public final class ReplyResultConsumer implements Consumer {
  private final QuestionDetailPresenter presenter;

  private ReplyResultConsumer(QuestionDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(QuestionDetailPresenter presenter) {
    return new ReplyResultConsumer(presenter);
  }

  @Override public void accept(Object arg) throws Exception {
    // Raw Consumer: this cast is the only type check.
    presenter.onPostReplyResult((ReplyResult) arg);
  }
}
