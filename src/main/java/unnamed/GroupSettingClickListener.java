/*
 * Forwards dialog button presses to GroupSettingFragment.onDialogClick, passing the dialog and the
 * pressed index exactly as received.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvonia.app.fendevo.page.group.GroupSettingFragment;


public final class GroupSettingClickListener implements DialogInterface.OnClickListener {
    private final GroupSettingFragment fragment;

    private GroupSettingClickListener(GroupSettingFragment groupSettingFragment) {
        this.fragment = groupSettingFragment;
    }

    public static DialogInterface.OnClickListener create(GroupSettingFragment groupSettingFragment) {
        return new GroupSettingClickListener(groupSettingFragment);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // No view travels with this call, unlike GroupSettingViewClickListener, so the fragment
        // gets only the dialog and the index.
        this.fragment.onDialogClick(dialogInterface, i);
    }
}
