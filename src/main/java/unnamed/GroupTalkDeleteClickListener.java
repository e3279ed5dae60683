/*
 * Connects a popup click to GroupTalkItemView.deleteTalk, handing over the captured PopupWindow
 * and the clicked view.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.fenvonia.app.fendevo.page.profile.GroupTalkItemView;


/**
 * Popup click listener that asks a GroupTalkItemView to delete its talk, passing the popup window
 * along.
 */
public final class GroupTalkDeleteClickListener implements View.OnClickListener {
    /**
     * The item whose talk the click acts on.
     */
    private final GroupTalkItemView view;
    /**
     * Stored only to be passed to deleteTalk; this listener does nothing with it directly.
     */
    private final PopupWindow window;

    private GroupTalkDeleteClickListener(GroupTalkItemView groupTalkItemView, PopupWindow popupWindow) {
        this.view = groupTalkItemView;
        this.window = popupWindow;
    }

    /**
     * Builds a new instance per call, with both references kept as given, so the window passed
     * here is the one deleteTalk receives.
     */
    public static View.OnClickListener create(GroupTalkItemView groupTalkItemView, PopupWindow popupWindow) {
        return new GroupTalkDeleteClickListener(groupTalkItemView, popupWindow);
    }

    @Override
    public void onClick(View v) {
        // Any dismissal of the window is left to deleteTalk.
        this.view.deleteTalk(this.window, v);
    }
}
