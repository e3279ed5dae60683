/*
 * Forwards dialog clicks to GroupSettingFragment.onViewDialogClick together with a View captured
 * at creation. The fragment thus receives a view that the dialog callback itself does not supply.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.fenvonia.app.fendevo.page.group.GroupSettingFragment;


public final class GroupSettingViewClickListener implements DialogInterface.OnClickListener {
    private final GroupSettingFragment fragment;
    /**
     * Held for the listener's lifetime; acting on a different view needs a new listener from
     * create.
     */
    private final View view;

    private GroupSettingViewClickListener(GroupSettingFragment groupSettingFragment, View view) {
        this.fragment = groupSettingFragment;
        this.view = view;
    }

    public static DialogInterface.OnClickListener create(GroupSettingFragment groupSettingFragment, View view) {
        return new GroupSettingViewClickListener(groupSettingFragment, view);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The captured view goes first, then the dialog and the button index.
        this.fragment.onViewDialogClick(this.view, dialogInterface, i);
    }
}
