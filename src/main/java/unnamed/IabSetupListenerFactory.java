/*
 * Adapts TutorProfileSettingActivity to IabHelper's setup-finished callback, so the activity's own
 * onIabSetupFinished receives the IabResult.
 */
package unnamed;

import com.fenvonia.app.fendevo.activity.tutor.TutorProfileSettingActivity;
import com.fenvonia.app.fendevo.util.billing.IabHelper;
import com.fenvonia.app.fendevo.util.billing.IabResult;

/**
 * Setup listener that hands the billing setup result back to the tutor profile setting screen.
 */
public final class IabSetupListenerFactory implements IabHelper.OnIabSetupFinishedListener {
    /**
     * Strong reference; the activity stays reachable for as long as this listener is held.
     */
    private final TutorProfileSettingActivity activity;

    private IabSetupListenerFactory(TutorProfileSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * The class itself is the listener; create returns a new one on each call.
     */
    public static IabHelper.OnIabSetupFinishedListener create(TutorProfileSettingActivity activity) {
        return new IabSetupListenerFactory(activity);
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        // The result is forwarded as received, with no success check here, so the activity must
        // inspect it.
        activity.onIabSetupFinished(result);
    }
}
