/*
 * Hands each ReplyResult emitted by an RxJava stream to onPostReplyResultFromFiles on the
 * QuestionDetailPresenter bound by create.
 */
package unnamed;

import com.fenvonia.api.api.model.v2.reply.ReplyResult;
import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailPresenter;

import io.reactivex.functions.Consumer;

/**
 * Success callback that hands a reply result to the presenter's post-from-files handler.
 */
public final class ReplyFilesPostedConsumer implements Consumer {
  /**
   * An instance presenter rather than a static call, so this consumer keeps that presenter
   * reachable while subscribed.
   */
  private final QuestionDetailPresenter presenter;

  private ReplyFilesPostedConsumer(QuestionDetailPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Builds a new consumer each time; callers pass the presenter that should receive the results.
   */
  public static Consumer create(QuestionDetailPresenter presenter) {
    return new ReplyFilesPostedConsumer(presenter);
  }

  /**
   * The stream must emit ReplyResult items; any other type throws ClassCastException inside the
   * callback.
   */
  @Override public void accept(Object arg) throws Exception {
    presenter.onPostReplyResultFromFiles((ReplyResult) arg);
  }
}
