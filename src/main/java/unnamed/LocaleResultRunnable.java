/*
 * Defers a call to LocaleAccountHandler.saveLoginUser as a Runnable, carrying the
 * PrivateUserProfileResult captured at creation. The save can be queued and later run with that
 * exact profile.
 */
package unnamed;

import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.app.fendevo.page.common.LocaleDialogFragment;


public final class LocaleResultRunnable implements Runnable {
    private final LocaleDialogFragment.LocaleAccountHandler listener;
    /**
     * Held by reference, so any changes made to this profile object before run executes are seen
     * by saveLoginUser.
     */
    private final PrivateUserProfileResult result;

    private LocaleResultRunnable(LocaleDialogFragment.LocaleAccountHandler localeAccountHandler, PrivateUserProfileResult privateUserProfileResult) {
        this.listener = localeAccountHandler;
        this.result = privateUserProfileResult;
    }

    public static Runnable create(LocaleDialogFragment.LocaleAccountHandler localeAccountHandler, PrivateUserProfileResult privateUserProfileResult) {
        return new LocaleResultRunnable(localeAccountHandler, privateUserProfileResult);
    }

    @Override
    public void run() {
        // Executes on whichever thread runs this Runnable.
        this.listener.saveLoginUser(this.result);
    }
}
