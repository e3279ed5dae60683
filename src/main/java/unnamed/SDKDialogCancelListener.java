/*
 * Handles a dialog being cancelled by calling SDKUtils.finishOnCancel with the boolean and
 * Activity fixed at creation, plus the cancelled dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.fenvonia.app.fendevo.page.tools.SDKUtils;


public final class SDKDialogCancelListener implements DialogInterface.OnCancelListener {
    /**
     * Fixed at creation; what it controls is decided inside SDKUtils.finishOnCancel.
     */
    private final boolean flag;
    private final Activity activity;

    private SDKDialogCancelListener(boolean flag, Activity activity) {
        this.flag = flag;
        this.activity = activity;
    }

    public static DialogInterface.OnCancelListener create(boolean flag, Activity activity) {
        return new SDKDialogCancelListener(flag, activity);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Runs only when the dialog is cancelled, not when it is simply dismissed.
        SDKUtils.finishOnCancel(this.flag, this.activity, dialogInterface);
    }
}
