/*
 * On click, calls GroupCombinedItemView.joinGroup with the CombinedGroupResult fixed at creation
 * and the clicked view. Different results therefore need separate listeners built with create.
 */
package unnamed;

import android.view.View;

import com.fenvonia.api.api.model.CombinedGroupResult;
import com.fenvonia.app.fendevo.page.group.GroupCombinedItemView;


public final class GroupCombinedClickListener implements View.OnClickListener {
    /**
     * Captured at creation, so if the item view is rebound to other data, this listener still
     * carries the old result until it is replaced.
     */
    private final CombinedGroupResult result;
    private final GroupCombinedItemView view;

    private GroupCombinedClickListener(GroupCombinedItemView groupCombinedItemView, CombinedGroupResult combinedGroupResult) {
        this.view = groupCombinedItemView;
        this.result = combinedGroupResult;
    }

    public static View.OnClickListener create(GroupCombinedItemView groupCombinedItemView, CombinedGroupResult combinedGroupResult) {
        return new GroupCombinedClickListener(groupCombinedItemView, combinedGroupResult);
    }

    @Override
    public void onClick(View v) {
        // v is the view that was clicked, which is distinct from the item view held in the field.
        this.view.joinGroup(this.result, v);
    }
}
