/*
 * Deferred callback that captures a consume-finished listener and two raw lists and, when run,
 * passes all three to the static IabHelper.a. Posting it to a Handler makes that call happen on
 * the handler's thread instead of the thread that built the lists.
 */
package unnamed;

import com.fenvonia.app.fendevo.util.billing.IabHelper;

import java.util.List;

public final class NotifyConsumeFinishedRunnable implements Runnable {
    private final IabHelper.OnConsumeFinishedListener listener;
    private final List purchases;
    private final List skus;

    private NotifyConsumeFinishedRunnable(IabHelper.OnConsumeFinishedListener listener, List purchases, List skus) {
        this.listener = listener;
        this.purchases = purchases;
        this.skus = skus;
    }

    public static Runnable create(IabHelper.OnConsumeFinishedListener listener, List purchases, List skus) {
        return new NotifyConsumeFinishedRunnable(listener, purchases, skus);
    }

    @Override
    public void run() {
        IabHelper.a(listener, purchases, skus);
    }
}
