/*
 * Captures a TutorProfileCardViewHolder and an OnTutorViewItemClickListener. Each click calls the
 * holder's onLikeClick with that listener and the clicked view, so what a like tap does is decided
 * outside this class.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.tutor.TutorProfileCardViewHolder;
import com.fenvonia.app.fendevo.listener.tutor.OnTutorViewItemClickListener;

/**
 * Click listener for the like control on a tutor card. Holder and listener are captured once at
 * creation and never swapped.
 */
public final class TutorProfileLikeClickAction implements View.OnClickListener {
  private final TutorProfileCardViewHolder holder;
  /**
   * Passed through as an argument only; this class never invokes it.
   */
  private final OnTutorViewItemClickListener listener;

  private TutorProfileLikeClickAction(TutorProfileCardViewHolder holder, OnTutorViewItemClickListener listener) {
    this.holder = holder;
    this.listener = listener;
  }

  /**
   * The only way to build an instance, since the constructor is private; it returns the plain
   * OnClickListener type.
   */
  public static View.OnClickListener create(TutorProfileCardViewHolder holder, OnTutorViewItemClickListener listener) {
    return new TutorProfileLikeClickAction(holder, listener);
  }

  @Override
  public void onClick(View view) {
    // Like handling stays in the holder; this class keeps no state of its own.
    holder.onLikeClick(listener, view);
  }
}
