/*
 * Routes a dialog button click to the activity's onExitConfirmed, passing the dialog and the
 * clicked button index along unchanged.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvonia.app.fendevo.newbapul.view.pen.SpenActivity;


public final class ExitDialogClickListener implements DialogInterface.OnClickListener {
    private final SpenActivity activity;

    private ExitDialogClickListener(SpenActivity spenActivity) {
        this.activity = spenActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.onExitConfirmed(dialogInterface, i);
    }

    /**
     * Each call builds a new listener bound to the given activity; nothing is cached or shared
     * between calls.
     */
    public static DialogInterface.OnClickListener create(SpenActivity spenActivity) {
        return new ExitDialogClickListener(spenActivity);
    }
}
