/*
 * Sends view clicks to GroupEditFragment.onSubmitClick together with the clicked view; the
 * fragment is fixed once via create.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.page.group.GroupEditFragment;


public final class GroupEditClickListener implements View.OnClickListener {
    private final GroupEditFragment fragment;

    private GroupEditClickListener(GroupEditFragment groupEditFragment) {
        this.fragment = groupEditFragment;
    }

    public static View.OnClickListener create(GroupEditFragment groupEditFragment) {
        return new GroupEditClickListener(groupEditFragment);
    }

    @Override
    public void onClick(View view) {
        // Every view that this listener is set on triggers the same submit handler.
        this.fragment.onSubmitClick(view);
    }
}
