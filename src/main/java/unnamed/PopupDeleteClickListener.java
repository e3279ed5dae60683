/*
 * Click handler that stores the popup window, context, callback listener and serializable item
 * given at creation, and on click passes them with the clicked view to PopupDialog.onDeleteClick.
 * Instances are immutable and built only through create, so one is made per set of captured
 * values.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.fenvonia.app.fendevo.util.PopupDialog;

import java.io.Serializable;

public final class PopupDeleteClickListener implements View.OnClickListener {
  private final PopupDialog dialog;
  private final PopupWindow window;
  private final Context context;
  private final PopupDialog.OnPopupUtilListener listener;
  private final Serializable serializable;

  private PopupDeleteClickListener(PopupDialog dialog, PopupWindow window, Context context, PopupDialog.OnPopupUtilListener listener, Serializable serializable) {
    this.dialog = dialog;
    this.window = window;
    this.context = context;
    this.listener = listener;
    this.serializable = serializable;
  }

  /**
   * Values are stored without null checks; a null dialog fails only when the view is clicked.
   */
  public static View.OnClickListener create(PopupDialog dialog, PopupWindow window, Context context, PopupDialog.OnPopupUtilListener listener, Serializable serializable) {
    return new PopupDeleteClickListener(dialog, window, context, listener, serializable);
  }

  @Override
  public void onClick(View view) {
    dialog.onDeleteClick(window, context, listener, serializable, view);
  }
}
