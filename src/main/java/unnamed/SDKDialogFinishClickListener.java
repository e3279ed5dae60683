/*
 * Dialog button callback that delegates to SDKUtils.finishOnDismiss. It passes the flag and
 * activity fixed by create, plus the dialog and the clicked button index that Android supplies.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.fenvonia.app.fendevo.page.tools.SDKUtils;


/**
 * Dialog button handler that forwards a boolean captured at creation, with the activity, to
 * SDKUtils.finishOnDismiss.
 */
public final class SDKDialogFinishClickListener implements DialogInterface.OnClickListener {
    /**
     * Never changes after construction, so every click of this dialog button sends the same value.
     */
    private final boolean flag;
    private final Activity activity;

    private SDKDialogFinishClickListener(boolean flag, Activity activity) {
        this.flag = flag;
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(boolean flag, Activity activity) {
        return new SDKDialogFinishClickListener(flag, activity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The flag is fixed when the listener is created; how it is read is up to finishOnDismiss.
        SDKUtils.finishOnDismiss(this.flag, this.activity, dialogInterface, i);
    }
}
