/*
 * Holds a query-inventory listener with an IabResult and an Inventory and, when run, hands them to
 * the static IabHelper.a overload taking those three types. The result and inventory are captured
 * by reference at creation. Whichever thread later runs the task therefore receives those same
 * objects, including any changes made to them in between.
 */
package unnamed;

import com.fenvonia.app.fendevo.util.billing.IabHelper;
import com.fenvonia.app.fendevo.util.billing.IabResult;
import com.fenvonia.app.fendevo.util.billing.Inventory;

public final class NotifyInventoryQueryRunnable implements Runnable {
    private final IabHelper.QueryInventoryFinishedListener listener;
    private final IabResult result;
    private final Inventory inventory;

    private NotifyInventoryQueryRunnable(IabHelper.QueryInventoryFinishedListener listener, IabResult result, Inventory inventory) {
        this.listener = listener;
        this.result = result;
        this.inventory = inventory;
    }

    public static Runnable create(IabHelper.QueryInventoryFinishedListener listener, IabResult result, Inventory inventory) {
        return new NotifyInventoryQueryRunnable(listener, result, inventory);
    }

    @Override
    public void run() {
        IabHelper.a(listener, result, inventory);
    }
}
