/*
 * Click callback for the body of a tutee card. create stores the view holder and the item
 * listener. onClick passes that listener and the clicked view to the holder's onCardClick, which
 * decides the response, so this class carries no behaviour of its own.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.tutee.TuteeProfileCardViewHolder;
import com.fenvonia.app.fendevo.listener.tutor.OnTutorViewItemClickListener;

/**
 * Click listener for the body of a tutee card. Holder and listener are captured once at creation
 * and never swapped.
 */
public final class TuteeProfileCardClickAction implements View.OnClickListener {
  /**
   * Receives every card-body click; fixed at construction.
   */
  private final TuteeProfileCardViewHolder holder;
  /**
   * Never called from here; it only travels to the holder with each click.
   */
  private final OnTutorViewItemClickListener listener;

  private TuteeProfileCardClickAction(TuteeProfileCardViewHolder holder, OnTutorViewItemClickListener listener) {
    this.holder = holder;
    this.listener = listener;
  }

  public static View.OnClickListener create(TuteeProfileCardViewHolder holder, OnTutorViewItemClickListener listener) {
    return new TuteeProfileCardClickAction(holder, listener);
  }

  @Override
  public void onClick(View view) {
    // Taps on the like control and the image have their own listeners.
    holder.onCardClick(listener, view);
  }
}
