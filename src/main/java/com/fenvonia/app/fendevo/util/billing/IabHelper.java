package com.fenvonia.app.fendevo.util.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ConsumeAsyncRunnable;
import unnamed.NotifyConsumeFinishedRunnable;
import unnamed.NotifyConsumeMultiFinishedRunnable;
import unnamed.NotifyInventoryQueryRunnable;
import unnamed.QueryInventoryAsyncRunnable;

/**
 * The in-app billing helper. It would talk to Google Play's billing service; this build has no billing
 * service to bind, so setup reports billing unavailable, and every query, purchase and consumption ends in
 * a failed result: nothing is ever bought, the user owns nothing.
 */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE = 2;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
    public static final int BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    private static final String TAG = "IabHelper";

    boolean mDebugLog = false;
    boolean mSetupDone = false;
    boolean mDisposed = false;
    boolean mDisposeAfterAsync = false;
    boolean mAsyncInProgress = false;
    String mAsyncOperation = "";
    final Object mAsyncInProgressLock = new Object();

    Context mContext;
    String mSignatureBase64;

    public IabHelper(Context ctx, String base64PublicKey) {
        mContext = ctx.getApplicationContext();
        mSignatureBase64 = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    /**
     * Starts setup and tells the listener how it went. There is no billing service here, so the
     * result is always "billing unavailable" and the helper stays not set up.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        checkNotDisposed();
        if (mSetupDone) throw new IllegalStateException("IAB helper is already set up.");

        logDebug("Starting in-app billing setup.");
        if (listener != null) {
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."));
        }
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        queryInventoryAsync(false, null, null, listener);
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> itemSkus, List<String> subsSkus,
                                    QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        final Handler handler = new Handler(Looper.getMainLooper());
        checkNotDisposed();
        flagStartAsync("refresh inventory");
        new Thread(QueryInventoryAsyncRunnable.create(this, querySkuDetails, itemSkus, subsSkus, listener, handler)).start();
    }

    /**
     * The inventory query, run off the main thread; the result goes to the listener through the handler.
     */
    public void a(boolean querySkuDetails, List itemSkus, List subsSkus, QueryInventoryFinishedListener listener, Handler handler) {
        IabResult result = notSetUpResult("refresh inventory");
        Inventory inventory = null;
        flagEndAsync();
        if (!mDisposed && listener != null) {
            handler.post(NotifyInventoryQueryRunnable.create(listener, result, inventory));
        }
    }

    public static void a(QueryInventoryFinishedListener listener, IabResult result, Inventory inventory) {
        listener.onQueryInventoryFinished(result, inventory);
    }

    /**
     * Starts the purchase of sku. No billing service takes the order here, so the listener is told at
     * once that the purchase failed, with no purchase.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener,
                                   String extraData) throws IabAsyncInProgressException {
        checkNotDisposed();
        flagStartAsync("launchPurchaseFlow");
        IabResult result = notSetUpResult("launchPurchaseFlow");
        flagEndAsync();
        if (listener != null) listener.onIabPurchaseFinished(result, null);
    }

    /**
     * Whether the activity result belongs to a purchase flow of this helper. No purchase flow is ever
     * started here, so none does.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
        checkNotDisposed();
        List<Purchase> purchases = new ArrayList<>();
        purchases.add(purchase);
        consumeAsyncInternal(purchases, listener, null);
    }

    public void consumeAsync(List<Purchase> purchases, OnConsumeMultiFinishedListener listener) throws IabAsyncInProgressException {
        checkNotDisposed();
        consumeAsyncInternal(purchases, null, listener);
    }

    void consumeAsyncInternal(final List<Purchase> purchases, final OnConsumeFinishedListener singleListener,
                              final OnConsumeMultiFinishedListener multiListener) throws IabAsyncInProgressException {
        final Handler handler = new Handler(Looper.getMainLooper());
        flagStartAsync("consume");
        new Thread(ConsumeAsyncRunnable.create(this, purchases, singleListener, handler, multiListener)).start();
    }

    /**
     * The consumption, run off the main thread: each purchase gets a result, and the listeners get them
     * through the handler.
     */
    public void a(List purchases, OnConsumeFinishedListener singleListener, Handler handler, OnConsumeMultiFinishedListener multiListener) {
        List<IabResult> results = new ArrayList<>();
        for (int i = 0; i < purchases.size(); i++) {
            results.add(notSetUpResult("consume"));
        }
        flagEndAsync();
        if (!mDisposed && singleListener != null) {
            handler.post(NotifyConsumeFinishedRunnable.create(singleListener, purchases, results));
        }
        if (!mDisposed && multiListener != null) {
            handler.post(NotifyConsumeMultiFinishedRunnable.create(multiListener, purchases, results));
        }
    }

    public static void a(OnConsumeFinishedListener listener, List purchases, List results) {
        listener.onConsumeFinished((Purchase) purchases.get(0), (IabResult) results.get(0));
    }

    @SuppressWarnings("unchecked")
    public static void a(OnConsumeMultiFinishedListener listener, List purchases, List results) {
        listener.onConsumeMultiFinished(Collections.unmodifiableList((List<Purchase>) purchases),
                Collections.unmodifiableList((List<IabResult>) results));
    }

    /**
     * Disposes now, or once the running asynchronous operation has finished.
     */
    public void disposeWhenFinished() {
        synchronized (mAsyncInProgressLock) {
            if (mAsyncInProgress) {
                logDebug("Will dispose after async operation finishes.");
                mDisposeAfterAsync = true;
            } else {
                dispose();
            }
        }
    }

    public void dispose() {
        synchronized (mAsyncInProgressLock) {
            if (mAsyncInProgress) {
                throw new IllegalStateException("Can't dispose because an async operation (" + mAsyncOperation
                        + ") is in progress.");
            }
        }
        logDebug("Disposing.");
        mSetupDone = false;
        mDisposed = true;
        mContext = null;
    }

    private void checkNotDisposed() {
        if (mDisposed) throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
    }

    private IabResult notSetUpResult(String operation) {
        return new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                "Billing is not set up, cannot " + operation + ".");
    }

    void flagStartAsync(String operation) throws IabAsyncInProgressException {
        synchronized (mAsyncInProgressLock) {
            if (mAsyncInProgress) {
                throw new IabAsyncInProgressException("Can't start async operation (" + operation
                        + ") because another async operation (" + mAsyncOperation + ") is in progress.");
            }
            mAsyncOperation = operation;
            mAsyncInProgress = true;
            logDebug("Starting async operation: " + operation);
        }
    }

    void flagEndAsync() {
        synchronized (mAsyncInProgressLock) {
            logDebug("Ending async operation: " + mAsyncOperation);
            mAsyncOperation = "";
            mAsyncInProgress = false;
            if (mDisposeAfterAsync) {
                dispose();
            }
        }
    }

    /**
     * Text of a billing response code.
     */
    public static String getResponseDesc(int code) {
        String[] msgs = ("0:OK/1:User Canceled/2:Service Unavailable/3:Billing Unavailable/4:Item unavailable/"
                + "5:Developer Error/6:Error/7:Item Already Owned/8:Item not owned").split("/");
        if (code >= 0 && code < msgs.length) return msgs[code];
        return code + ":Unknown";
    }

    void logDebug(String msg) {
        if (mDebugLog) Log.d(TAG, msg);
    }

    /**
     * Thrown when an asynchronous operation is asked for while another one runs.
     */
    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface OnConsumeMultiFinishedListener {
        void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results);
    }
}
