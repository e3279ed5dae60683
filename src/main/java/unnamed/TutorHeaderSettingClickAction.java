/*
 * Captures an OnTutorHeaderViewItemClickListener and, on each click, passes it with the clicked
 * view to the static TutorProfileListHeaderViewHolder.onSettingClick. No holder instance is
 * involved.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.tutor.TutorProfileListHeaderViewHolder;
import com.fenvonia.app.fendevo.listener.tutor.OnTutorHeaderViewItemClickListener;

/**
 * Click listener for the settings action in the tutor list header. Only the listener is kept,
 * because the target is static.
 */
public final class TutorHeaderSettingClickAction implements View.OnClickListener {
  /**
   * Used only as an argument; whether a null listener is tolerated depends on onSettingClick.
   */
  private final OnTutorHeaderViewItemClickListener listener;

  private TutorHeaderSettingClickAction(OnTutorHeaderViewItemClickListener listener) {
    this.listener = listener;
  }

  /**
   * Returns the OnClickListener interface type; each call builds a new instance, since the
   * constructor is private.
   */
  public static View.OnClickListener create(OnTutorHeaderViewItemClickListener listener) {
    return new TutorHeaderSettingClickAction(listener);
  }

  @Override
  public void onClick(View view) {
    // The static handler gets the listener and the clicked view only.
    TutorProfileListHeaderViewHolder.onSettingClick(listener, view);
  }
}
