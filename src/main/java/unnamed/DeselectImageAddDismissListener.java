/*
 * Popup dismiss listener that calls deselectImageAdd on the FingerPenActivity given to create
 * whenever the PopupWindow it is attached to is dismissed.
 */
package unnamed;

import android.widget.PopupWindow;

import com.fenvonia.app.fendevo.newbapul.view.pen.FingerPenActivity;


public final class DeselectImageAddDismissListener implements PopupWindow.OnDismissListener {

  private final FingerPenActivity activity;

  private DeselectImageAddDismissListener(FingerPenActivity activity) {
    this.activity = activity;
  }

  public static PopupWindow.OnDismissListener create(FingerPenActivity activity) {
    return new DeselectImageAddDismissListener(activity);
  }

  @Override
  public void onDismiss() {
    activity.deselectImageAdd();
  }
}
