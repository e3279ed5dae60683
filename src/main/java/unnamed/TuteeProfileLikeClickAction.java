/*
 * Click callback for the like control on a tutee card. create stores the view holder and the item
 * listener. onClick passes that listener and the tapped view to the holder's onLikeClick, so
 * toggling or reporting the like is decided in the holder rather than here.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.tutee.TuteeProfileCardViewHolder;
import com.fenvonia.app.fendevo.listener.tutor.OnTutorViewItemClickListener;

/**
 * Click listener for the like control on a tutee card. Holder and listener are captured once at
 * creation and never swapped.
 */
public final class TuteeProfileLikeClickAction implements View.OnClickListener {
  /**
   * Receives every like click; fixed when the instance is built.
   */
  private final TuteeProfileCardViewHolder holder;
  /**
   * Only forwarded to the holder on each click; this class never invokes it itself.
   */
  private final OnTutorViewItemClickListener listener;

  private TuteeProfileLikeClickAction(TuteeProfileCardViewHolder holder, OnTutorViewItemClickListener listener) {
    this.holder = holder;
    this.listener = listener;
  }

  public static View.OnClickListener create(TuteeProfileCardViewHolder holder, OnTutorViewItemClickListener listener) {
    return new TuteeProfileLikeClickAction(holder, listener);
  }

  @Override
  public void onClick(View view) {
    // Like handling stays in the holder; this class keeps no state of its own.
    holder.onLikeClick(listener, view);
  }
}
