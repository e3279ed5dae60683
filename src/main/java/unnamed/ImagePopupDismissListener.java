/*
 * Clears the activity's image selection whenever the popup this listener is attached to is
 * dismissed, however that dismissal comes about.
 */
package unnamed;

import android.widget.PopupWindow;

import com.fenvonia.app.fendevo.newbapul.view.pen.SpenActivity;


public final class ImagePopupDismissListener implements PopupWindow.OnDismissListener {
    private final SpenActivity activity;

    private ImagePopupDismissListener(SpenActivity spenActivity) {
        this.activity = spenActivity;
    }

    @Override
    public void onDismiss() {
        // No state of its own, so every dismissal calls clearImageSelection on the same activity.
        this.activity.clearImageSelection();
    }

    public static PopupWindow.OnDismissListener create(SpenActivity spenActivity) {
        return new ImagePopupDismissListener(spenActivity);
    }
}
