package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.reply.detail.ReplyDetailPresenter;

import io.reactivex.functions.Consumer;

/**
 * Adapts a reactive error callback to the presenter, remembering the reply id it was created
 * with so the error handler gets that same value back.
 */
public final class ReplyDetailErrorConsumer implements Consumer {
  private final ReplyDetailPresenter presenter;
  private final int replyId;

  private ReplyDetailErrorConsumer(final ReplyDetailPresenter presenter, final int replyId) {
    this.presenter = presenter;
    this.replyId = replyId;
  }

  public static Consumer create(final ReplyDetailPresenter presenter, final int replyId) {
    return new ReplyDetailErrorConsumer(presenter, replyId);
  }

  @Override
  public void accept(final Object object) throws Exception {
    // The cast throws ClassCastException if the stream emits anything other than a Throwable.
    presenter.handleError(replyId, (Throwable) object);
  }
}
