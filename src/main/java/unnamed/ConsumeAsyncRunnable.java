/*
 * Bundles an IabHelper, a raw list of purchases, a single-consume listener, a Handler and a
 * multi-consume listener. When run, it hands all five, in that order, to the helper's method a.
 * The runnable does no work of its own, so whichever thread executes it is the thread that calls
 * a, with the Handler passed along as an argument.
 */
package unnamed;

import android.os.Handler;

import com.fenvonia.app.fendevo.util.billing.IabHelper;

import java.util.List;

public final class ConsumeAsyncRunnable implements Runnable {
    private final IabHelper helper;
    private final List purchases;
    private final IabHelper.OnConsumeFinishedListener listener;
    private final Handler handler;
    private final IabHelper.OnConsumeMultiFinishedListener multiListener;

    private ConsumeAsyncRunnable(IabHelper helper, List purchases, IabHelper.OnConsumeFinishedListener listener, Handler handler, IabHelper.OnConsumeMultiFinishedListener multiListener) {
        this.helper = helper;
        this.purchases = purchases;
        this.listener = listener;
        this.handler = handler;
        this.multiListener = multiListener;
    }

    public static Runnable create(IabHelper helper, List purchases, IabHelper.OnConsumeFinishedListener listener, Handler handler, IabHelper.OnConsumeMultiFinishedListener multiListener) {
        return new ConsumeAsyncRunnable(helper, purchases, listener, handler, multiListener);
    }

    @Override
    public void run() {
        helper.a(purchases, listener, handler, multiListener);
    }
}
