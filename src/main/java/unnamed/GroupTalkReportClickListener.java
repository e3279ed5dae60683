/*
 * Connects a popup click to GroupTalkItemView.reportTalk, handing over the captured PopupWindow
 * and the clicked view.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.fenvonia.app.fendevo.page.profile.GroupTalkItemView;


/**
 * Popup click listener that asks a GroupTalkItemView to report its talk, passing the popup window
 * along.
 */
public final class GroupTalkReportClickListener implements View.OnClickListener {
    /**
     * The item whose talk the click acts on.
     */
    private final GroupTalkItemView view;
    /**
     * Stored only to be passed to reportTalk; this listener does nothing with it directly.
     */
    private final PopupWindow window;

    private GroupTalkReportClickListener(GroupTalkItemView groupTalkItemView, PopupWindow popupWindow) {
        this.view = groupTalkItemView;
        this.window = popupWindow;
    }

    /**
     * Builds a new instance per call, with both references kept as given, so the window passed
     * here is the one reportTalk receives.
     */
    public static View.OnClickListener create(GroupTalkItemView groupTalkItemView, PopupWindow popupWindow) {
        return new GroupTalkReportClickListener(groupTalkItemView, popupWindow);
    }

    @Override
    public void onClick(View v) {
        // Any dismissal of the window is left to reportTalk.
        this.view.reportTalk(this.window, v);
    }
}
