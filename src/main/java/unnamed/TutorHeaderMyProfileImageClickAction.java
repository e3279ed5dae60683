/*
 * Binds a header view holder and an OnTutorHeaderViewItemClickListener at creation. Each click
 * calls the holder's onMyProfileImageClick with that listener and the clicked view. Because the
 * constructor is private, create is the only way to build one.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.tutor.TutorProfileListHeaderViewHolder;
import com.fenvonia.app.fendevo.listener.tutor.OnTutorHeaderViewItemClickListener;

/**
 * Click listener for the user's own profile image in the tutor list header. The holder is kept
 * because this handler is an instance method.
 */
public final class TutorHeaderMyProfileImageClickAction implements View.OnClickListener {
  private final TutorProfileListHeaderViewHolder holder;
  /**
   * Passed through unchanged as the first argument; this class never calls the listener itself.
   */
  private final OnTutorHeaderViewItemClickListener listener;

  private TutorHeaderMyProfileImageClickAction(TutorProfileListHeaderViewHolder holder, OnTutorHeaderViewItemClickListener listener) {
    this.holder = holder;
    this.listener = listener;
  }

  /**
   * Arguments are holder then listener, the same order the constructor takes; each call builds a
   * new instance.
   */
  public static View.OnClickListener create(TutorProfileListHeaderViewHolder holder, OnTutorHeaderViewItemClickListener listener) {
    return new TutorHeaderMyProfileImageClickAction(holder, listener);
  }

  @Override
  public void onClick(View view) {
    // The holder passes its own data with the tap, which the static header actions do not.
    holder.onMyProfileImageClick(listener, view);
  }
}
