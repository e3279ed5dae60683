/*
 * Turns a click inside a reply popup into ReplyItemView.onReportConfirmed. It passes the
 * PopupWindow captured by create along with the clicked view.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.fenvonia.app.fendevo.view.item.ReplyItemView;


/**
 * Click handler inside a reply popup. It keeps the window so that same popup can be handled by the
 * view.
 */
public final class ReplyPopupReportClickListener implements View.OnClickListener {

    /**
     * Receives every click; this listener does no work of its own.
     */
    private final ReplyItemView view;
    /**
     * Passed to the view unchanged; this class neither shows nor dismisses it.
     */
    private final PopupWindow window;

    private ReplyPopupReportClickListener(final ReplyItemView view, final PopupWindow window) {
        this.view = view;
        this.window = window;
    }

    /**
     * Returns a new listener per call; both arguments stay referenced while the listener is
     * attached.
     */
    public static View.OnClickListener create(final ReplyItemView view, final PopupWindow window) {
        return (new ReplyPopupReportClickListener(view, window));
    }

    @Override
    public void onClick(final android.view.View v) {
        // Calls onReportConfirmed. Deleting goes through ReplyPopupDeleteClickListener.
        view.onReportConfirmed(window, v);
    }
}
