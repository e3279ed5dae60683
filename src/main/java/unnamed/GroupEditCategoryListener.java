/*
 * Adapts OnCategorySelectListener to GroupEditActivity, forwarding the selected FendevoCategory
 * and the accompanying list unchanged to onCategorySelected.
 */
package unnamed;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.page.group.GroupEditActivity;
import com.fenvonia.app.fendevo.page.listener.OnCategorySelectListener;

import java.util.ArrayList;

public final class GroupEditCategoryListener implements OnCategorySelectListener {
    private final GroupEditActivity activity;

    private GroupEditCategoryListener(GroupEditActivity groupEditActivity) {
        this.activity = groupEditActivity;
    }

    public static OnCategorySelectListener create(GroupEditActivity groupEditActivity) {
        return new GroupEditCategoryListener(groupEditActivity);
    }

    @Override
    public void onCategorySelectAction(CubeEnums.FendevoCategory fendevoCategory, ArrayList arrayList) {
        // The raw ArrayList is passed on as the same reference, and its element type is whatever
        // the caller of onCategorySelectAction put into it.
        this.activity.onCategorySelected(fendevoCategory, arrayList);
    }
}
