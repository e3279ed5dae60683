package unnamed;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.newbapul.view.reply.detail.ReplyDetailPresenter;

import io.reactivex.functions.Consumer;

/**
 * Error callback that binds the reply id and the reaction at subscribe time, so the presenter knows
 * which reaction request failed.
 */
public final class ReplyDetailReactionErrorConsumer implements Consumer {
  private final ReplyDetailPresenter presenter;
  private final int replyId;
  private final CubeEnums.Reaction reaction;

  private ReplyDetailReactionErrorConsumer(final ReplyDetailPresenter presenter,
      final int replyId, final CubeEnums.Reaction reaction) {
    this.presenter = presenter;
    this.replyId = replyId;
    this.reaction = reaction;
  }

  /**
   * The reaction is stored as given; a null reaction is passed through unchanged to the handler.
   */
  public static Consumer create(final ReplyDetailPresenter presenter, final int replyId,
      final CubeEnums.Reaction reaction) {
    return new ReplyDetailReactionErrorConsumer(presenter, replyId, reaction);
  }

  @Override
  public void accept(final Object object) throws Exception {
    // Non-Throwable input fails the cast before the presenter is reached.
    presenter.handleReactionError(replyId, reaction, (Throwable) object);
  }
}
