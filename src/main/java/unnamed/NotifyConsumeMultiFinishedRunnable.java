/*
 * Same shape as NotifyConsumeFinishedRunnable, but for the multi-consume listener: it keeps the
 * listener, a purchases list and a results list. When run, it calls the static IabHelper.a
 * overload that takes an OnConsumeMultiFinishedListener. The declared type of the listener field
 * is what selects that overload at compile time.
 */
package unnamed;

import com.fenvonia.app.fendevo.util.billing.IabHelper;

import java.util.List;

public final class NotifyConsumeMultiFinishedRunnable implements Runnable {
    private final IabHelper.OnConsumeMultiFinishedListener listener;
    private final List purchases;
    private final List results;

    private NotifyConsumeMultiFinishedRunnable(IabHelper.OnConsumeMultiFinishedListener listener, List purchases, List results) {
        this.listener = listener;
        this.purchases = purchases;
        this.results = results;
    }

    public static Runnable create(IabHelper.OnConsumeMultiFinishedListener listener, List purchases, List results) {
        return new NotifyConsumeMultiFinishedRunnable(listener, purchases, results);
    }

    @Override
    public void run() {
        IabHelper.a(listener, purchases, results);
    }
}
