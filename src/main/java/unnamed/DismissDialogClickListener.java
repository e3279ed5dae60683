/*
 * Stateless dialog click listener that forwards the dialog and the clicked button index to the
 * static FingerPenActivity.dismissDialog. It is shared as one instance from get, so it holds no
 * activity reference.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvonia.app.fendevo.newbapul.view.pen.FingerPenActivity;


public final class DismissDialogClickListener implements DialogInterface.OnClickListener {

  private static final DismissDialogClickListener INSTANCE = new DismissDialogClickListener();

  private DismissDialogClickListener() {}

  public static DialogInterface.OnClickListener get() {
    return INSTANCE;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    FingerPenActivity.dismissDialog(dialog, which);
  }
}
