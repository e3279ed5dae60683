/*
 * Binds a popup's share entry to the dialog. create stores the dialog, window, callback and
 * payload in a new listener, and each click passes all four, plus the clicked view, to
 * onOtherUserShareClick.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.fenvonia.app.fendevo.util.PopupDialog;

import java.io.Serializable;

/**
 * Captures the popup state at creation so that a click can call PopupDialog.onOtherUserShareClick
 * with the same window, callback and payload.
 */
public final class PopupOtherUserShareClickListener implements View.OnClickListener {
  private final PopupDialog dialog;
  /**
   * The window given to create, passed through so the dialog's handler receives it directly.
   */
  private final PopupWindow window;
  /**
   * Not called here; it only travels to onOtherUserShareClick as the second argument.
   */
  private final PopupDialog.OnPopupUtilListener listener;
  /**
   * Passed on as the same reference each click; Serializable is only the declared type, and
   * nothing here serializes it.
   */
  private final Serializable serializable;

  private PopupOtherUserShareClickListener(PopupDialog dialog, PopupWindow window, PopupDialog.OnPopupUtilListener listener, Serializable serializable) {
    this.dialog = dialog;
    this.window = window;
    this.listener = listener;
    this.serializable = serializable;
  }

  public static View.OnClickListener create(PopupDialog dialog, PopupWindow window, PopupDialog.OnPopupUtilListener listener, Serializable serializable) {
    // A new listener per call, so each popup keeps its own window and payload.
    return new PopupOtherUserShareClickListener(dialog, window, listener, serializable);
  }

  @Override
  public void onClick(View view) {
    // Calls onOtherUserShareClick and passes the clicked view last.
    dialog.onOtherUserShareClick(window, listener, serializable, view);
  }
}
