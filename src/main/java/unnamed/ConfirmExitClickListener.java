/*
 * Dialog click listener that passes the clicked dialog and button index unchanged to the wrapped
 * FingerPenActivity's onConfirmExit. The only way to build one is create, which binds it to one
 * activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvonia.app.fendevo.newbapul.view.pen.FingerPenActivity;


public final class ConfirmExitClickListener implements DialogInterface.OnClickListener {

  private final FingerPenActivity activity;

  private ConfirmExitClickListener(FingerPenActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnClickListener create(FingerPenActivity activity) {
    return new ConfirmExitClickListener(activity);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.onConfirmExit(dialog, which);
  }
}
