/*
 * Captures a TutorProfileCardViewHolder and an OnTutorViewItemClickListener. Each click calls the
 * holder's onCardClick with that listener and the clicked view, so the holder decides what a card
 * tap does.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.tutor.TutorProfileCardViewHolder;
import com.fenvonia.app.fendevo.listener.tutor.OnTutorViewItemClickListener;

/**
 * Click listener for the body of a tutor card. Holder and listener are captured once at creation
 * and never swapped.
 */
public final class TutorProfileCardClickAction implements View.OnClickListener {
  private final TutorProfileCardViewHolder holder;
  /**
   * Passed through as an argument only; this class never invokes it.
   */
  private final OnTutorViewItemClickListener listener;

  private TutorProfileCardClickAction(TutorProfileCardViewHolder holder, OnTutorViewItemClickListener listener) {
    this.holder = holder;
    this.listener = listener;
  }

  /**
   * The only way to build an instance, since the constructor is private; it returns the plain
   * OnClickListener type.
   */
  public static View.OnClickListener create(TutorProfileCardViewHolder holder, OnTutorViewItemClickListener listener) {
    return new TutorProfileCardClickAction(holder, listener);
  }

  @Override
  public void onClick(View view) {
    // Taps on the like control and the image have their own listeners.
    holder.onCardClick(listener, view);
  }
}
