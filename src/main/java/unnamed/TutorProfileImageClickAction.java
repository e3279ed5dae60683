/*
 * Captures a TutorProfileCardViewHolder and an OnTutorViewItemClickListener. Each click calls the
 * holder's onProfileImageClick with that listener and the clicked view, so the holder decides what
 * an image tap does.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.tutor.TutorProfileCardViewHolder;
import com.fenvonia.app.fendevo.listener.tutor.OnTutorViewItemClickListener;

/**
 * Click listener for the profile image on a tutor card. Holder and listener are captured once at
 * creation and never swapped.
 */
public final class TutorProfileImageClickAction implements View.OnClickListener {
  private final TutorProfileCardViewHolder holder;
  /**
   * Passed through as an argument only; this class never invokes it.
   */
  private final OnTutorViewItemClickListener listener;

  private TutorProfileImageClickAction(TutorProfileCardViewHolder holder, OnTutorViewItemClickListener listener) {
    this.holder = holder;
    this.listener = listener;
  }

  /**
   * The only way to build an instance, since the constructor is private; it returns the plain
   * OnClickListener type.
   */
  public static View.OnClickListener create(TutorProfileCardViewHolder holder, OnTutorViewItemClickListener listener) {
    return new TutorProfileImageClickAction(holder, listener);
  }

  @Override
  public void onClick(View view) {
    // The image tap is routed apart from the card body tap.
    holder.onProfileImageClick(listener, view);
  }
}
