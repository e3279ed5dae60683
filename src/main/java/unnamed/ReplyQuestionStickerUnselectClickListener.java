/*
 * Links a view click to the view holder's sticker-unselect handler. create builds a new instance
 * holding a holder and a listener. Each click passes that listener and the clicked view to
 * handleStickerUnselect, so unselecting is done in the holder and this class does nothing beyond
 * the call.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.listener.reply.OnReplyQuestionViewClickListener;
import com.fenvonia.app.fendevo.newbapul.view.reply.question.ReplyQuestionViewHolder;

/**
 * Click adapter that keeps the view holder and listener so the click can be routed with both.
 */
public final class ReplyQuestionStickerUnselectClickListener implements View.OnClickListener {
  /**
   * The holder that receives each click; set by the constructor only.
   */
  private final ReplyQuestionViewHolder viewHolder;
  /**
   * Passed through to the holder with every click and never called here.
   */
  private final OnReplyQuestionViewClickListener listener;

  private ReplyQuestionStickerUnselectClickListener(final ReplyQuestionViewHolder viewHolder,
      final OnReplyQuestionViewClickListener listener) {
    this.viewHolder = viewHolder;
    this.listener = listener;
  }

  /**
   * Each call builds a fresh adapter holding strong references to both arguments.
   */
  public static View.OnClickListener create(final ReplyQuestionViewHolder viewHolder,
      final OnReplyQuestionViewClickListener listener) {
    return new ReplyQuestionStickerUnselectClickListener(viewHolder, listener);
  }

  @Override
  public void onClick(final View view) {
    // Routes to the sticker unselect handler with the clicked view.
    viewHolder.handleStickerUnselect(listener, view);
  }
}
