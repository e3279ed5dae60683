/*
 * Click callback for the profile image on a tutee card. create stores the view holder and the item
 * listener. onClick passes both the listener and the tapped view to the holder's
 * onProfileImageClick, so the image's behaviour is decided in the holder while this class only
 * forwards.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.tutee.TuteeProfileCardViewHolder;
import com.fenvonia.app.fendevo.listener.tutor.OnTutorViewItemClickListener;

/**
 * Click listener for the profile image on a tutee card. Holder and listener are captured once at
 * creation and never swapped.
 */
public final class TuteeProfileImageClickAction implements View.OnClickListener {
  /**
   * Receives every image click; assigned once in the constructor.
   */
  private final TuteeProfileCardViewHolder holder;
  /**
   * This class calls none of its methods; the listener is only handed to the holder with each
   * click.
   */
  private final OnTutorViewItemClickListener listener;

  private TuteeProfileImageClickAction(TuteeProfileCardViewHolder holder, OnTutorViewItemClickListener listener) {
    this.holder = holder;
    this.listener = listener;
  }

  public static View.OnClickListener create(TuteeProfileCardViewHolder holder, OnTutorViewItemClickListener listener) {
    return new TuteeProfileImageClickAction(holder, listener);
  }

  @Override
  public void onClick(View view) {
    // The image tap is routed apart from the card body tap.
    holder.onProfileImageClick(listener, view);
  }
}
