/*
 * Binds an activity, a key and a popup window at creation, so that a click on an image item can
 * report which key was chosen and which popup it came from.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.fenvonia.app.fendevo.newbapul.view.pen.SpenActivity;


public final class ImageItemClickListener implements View.OnClickListener {
    private final SpenActivity activity;
    private final String key;
    private final PopupWindow popupWindow;

    private ImageItemClickListener(SpenActivity spenActivity, String key, PopupWindow popupWindow) {
        this.activity = spenActivity;
        this.key = key;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is passed through together with the values captured at creation; the
        // listener keeps no other state.
        this.activity.onImageItemSelected(this.key, this.popupWindow, view);
    }

    public static View.OnClickListener create(SpenActivity spenActivity, String key, PopupWindow popupWindow) {
        return new ImageItemClickListener(spenActivity, key, popupWindow);
    }
}
