/*
 * Opens the profile for one like by passing the context, the LikeResult and the clicked view to
 * BoardDetailHeaderViewHolder's static openUserProfileFromLike.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.fenvonia.api.api.model.board.LikeResult;
import com.fenvonia.app.fendevo.adapter.viewholder.board.BoardDetailHeaderViewHolder;

/**
 * Click listener that opens the profile of the user behind one like. The context and like result
 * are bound at creation, so each like row needs its own instance.
 */
public final class BoardHeaderLikeProfileClickListener implements View.OnClickListener {
  /**
   * Kept for as long as the clicked view keeps this listener.
   */
  private final Context context;

  /**
   * Captured at creation; which user's profile opens depends only on this value, not on what the
   * row shows later.
   */
  private final LikeResult result;

  private BoardHeaderLikeProfileClickListener(Context context, LikeResult result) {
    this.context = context;
    this.result = result;
  }

  public static View.OnClickListener create(Context context, LikeResult result) {
    // Each call makes a new instance tied to one like.
    return new BoardHeaderLikeProfileClickListener(context, result);
  }

  @Override
  public void onClick(View view) {
    // The static target needs the context to start the profile screen.
    BoardDetailHeaderViewHolder.openUserProfileFromLike(context, result, view);
  }
}
