/*
 * Packages an inventory query: the IabHelper, a flag for whether to query sku details, two raw sku
 * lists, a finished-listener and a Handler. When run, it passes them in that order to the helper's
 * method a. Every argument is captured at creation, so the query runs with these values on
 * whichever thread executes the task. The Handler is carried along as an argument for a, not used
 * by this class itself.
 */
package unnamed;

import android.os.Handler;

import com.fenvonia.app.fendevo.util.billing.IabHelper;

import java.util.List;

public final class QueryInventoryAsyncRunnable implements Runnable {
    private final IabHelper helper;
    private final boolean querySkuDetails;
    private final List skus;
    private final List moreSkus;
    private final IabHelper.QueryInventoryFinishedListener listener;
    private final Handler handler;

    private QueryInventoryAsyncRunnable(IabHelper helper, boolean querySkuDetails, List skus, List moreSkus, IabHelper.QueryInventoryFinishedListener listener, Handler handler) {
        this.helper = helper;
        this.querySkuDetails = querySkuDetails;
        this.skus = skus;
        this.moreSkus = moreSkus;
        this.listener = listener;
        this.handler = handler;
    }

    public static Runnable create(IabHelper helper, boolean querySkuDetails, List skus, List moreSkus, IabHelper.QueryInventoryFinishedListener listener, Handler handler) {
        return new QueryInventoryAsyncRunnable(helper, querySkuDetails, skus, moreSkus, listener, handler);
    }

    @Override
    public void run() {
        helper.a(querySkuDetails, skus, moreSkus, listener, handler);
    }
}
