/*
 * Ties a report action in a popup to one talk item view and the popup that shows it, and forwards
 * a tap to reportTalk with both.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.fenvonia.app.fendevo.page.profile.BapullerTalkItemView;


/**
 * Popup click listener that asks a BapullerTalkItemView to report its talk, passing the popup
 * window along.
 */
public final class BapullerTalkReportClickListener implements View.OnClickListener {
    /**
     * The talk item that owns the popup; every tap asks this view to report its talk.
     */
    private final BapullerTalkItemView view;
    /**
     * Kept so the item view can reach the popup that was tapped in.
     */
    private final PopupWindow window;

    private BapullerTalkReportClickListener(BapullerTalkItemView bapullerTalkItemView, PopupWindow popupWindow) {
        this.view = bapullerTalkItemView;
        this.window = popupWindow;
    }

    public static View.OnClickListener create(BapullerTalkItemView bapullerTalkItemView, PopupWindow popupWindow) {
        // Each call makes a new instance, and each popup gets its own listener.
        return new BapullerTalkReportClickListener(bapullerTalkItemView, popupWindow);
    }

    @Override
    public void onClick(View v) {
        // Same captured window as the delete action; reportTalk decides whether to close it.
        this.view.reportTalk(this.window, v);
    }
}
