/*
 * Adapts a dialog button listener so each dialog click is forwarded to the main activity's
 * handleDialogClick.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvonia.app.fendevo.newbapul.view.main.MainFendevoActivity;


public final class MainFendevoDialogListener implements DialogInterface.OnClickListener {
    private final MainFendevoActivity activity;

    private MainFendevoDialogListener(MainFendevoActivity mainFendevoActivity) {
        this.activity = mainFendevoActivity;
    }

    public static DialogInterface.OnClickListener create(MainFendevoActivity activity) {
        return new MainFendevoDialogListener(activity);
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // The dialog and the clicked button or item value are passed through unchanged. Choosing
        // an action by that value is left to the activity.
        this.activity.handleDialogClick(dialogInterface, i);
    }
}
