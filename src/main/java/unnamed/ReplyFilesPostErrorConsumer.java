/*
 * Forwards RxJava errors to onPostReplyFilesError on a specific QuestionDetailPresenter, which
 * create binds for the consumer's whole life.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailPresenter;

import io.reactivex.functions.Consumer;

/**
 * Error callback that sends a failure to the presenter's post reply files error handler.
 */
public final class ReplyFilesPostErrorConsumer implements Consumer {
  /**
   * Stays referenced for as long as a subscription holds this consumer.
   */
  private final QuestionDetailPresenter presenter;

  private ReplyFilesPostErrorConsumer(QuestionDetailPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Returns a fresh consumer per call; nothing is cached.
   */
  public static Consumer create(QuestionDetailPresenter presenter) {
    return new ReplyFilesPostErrorConsumer(presenter);
  }

  /**
   * Valid as an onError consumer, where RxJava only supplies Throwables.
   */
  @Override public void accept(Object arg) throws Exception {
    presenter.onPostReplyFilesError((Throwable) arg);
  }
}
