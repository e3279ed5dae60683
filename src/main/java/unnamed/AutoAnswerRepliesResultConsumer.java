/*
 * RxJava success Consumer that keeps the presenter given to create and hands every emitted value,
 * cast to ReplyListResult, to its handleRepliesSuccess. Each create call makes a new instance, and
 * the cast relies on the source emitting ReplyListResult, otherwise ClassCastException is thrown.
 */
package unnamed;

import com.fenvonia.api.api.model.v2.reply.ReplyListResult;
import com.fenvonia.app.fendevo.newbapul.view.autoanswer.replies.AutoAnswerRepliesPresenter;

import io.reactivex.functions.Consumer;


public final class AutoAnswerRepliesResultConsumer implements Consumer {
  private final AutoAnswerRepliesPresenter presenter;

  private AutoAnswerRepliesResultConsumer(AutoAnswerRepliesPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(AutoAnswerRepliesPresenter presenter) {
    return new AutoAnswerRepliesResultConsumer(presenter);
  }

  @Override
  public void accept(Object result) throws Exception {
    presenter.handleRepliesSuccess((ReplyListResult) result);
  }
}
