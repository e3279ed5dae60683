/*
 * Forwards each reply reaction result from an RxJava stream to a static presenter method, so the
 * consumer holds no state.
 */
package unnamed;

import com.fenvonia.api.api.model.ReplyReactionResult;
import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailPresenter;

import io.reactivex.functions.Consumer;

public final class ReactionResultConsumer implements Consumer {
  /**
   * Stateless, so one shared instance serves every subscriber.
   */
  private static final ReactionResultConsumer INSTANCE = new ReactionResultConsumer();

  private ReactionResultConsumer() {
  }

  public static Consumer getInstance() {
    return INSTANCE;
  }

  @Override public void accept(Object arg) throws Exception {
    QuestionDetailPresenter.onReplyReactionPosted((ReplyReactionResult) arg);
  }
}
