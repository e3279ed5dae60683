/*
 * Dialog button callback that delegates to SDKUtils.openSpenMarket. It passes the activity stored
 * by create, plus the dialog and button index that Android passes in.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.fenvonia.app.fendevo.page.tools.SDKUtils;


/**
 * Dialog button handler that calls SDKUtils.openSpenMarket with the captured activity.
 */
public final class SDKDialogMarketClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    private SDKDialogMarketClickListener(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds a new listener on each call; instances share no state.
     */
    public static DialogInterface.OnClickListener create(Activity activity) {
        return new SDKDialogMarketClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The activity is captured at creation and held while the dialog is alive.
        SDKUtils.openSpenMarket(this.activity, dialogInterface, i);
    }
}
