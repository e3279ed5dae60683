/*
 * Wraps ReplyItemView2.adjustNameLayout in a Runnable so the layout adjustment runs later,
 * whenever the holder calls run, keeping no data beyond the view.
 */
package unnamed;

import com.fenvonia.app.fendevo.view.item.ReplyItemView2;


public final class ReplyItemRefreshRunnable implements Runnable {

    private final ReplyItemView2 view;

    private ReplyItemRefreshRunnable(final ReplyItemView2 view) {
        this.view = view;
    }

    public static Runnable create(final ReplyItemView2 view) {
        return (new ReplyItemRefreshRunnable(view));
    }

    @Override
    public void run() {
        view.adjustNameLayout();
    }

}
