/*
 * Click adapter that sends a join tap on a GroupItemView to its onJoinClicked, with the
 * StudyGroupResult fixed when the adapter was made.
 */
package unnamed;

import android.view.View;

import com.fenvonia.api.api.model.StudyGroupResult;
import com.fenvonia.app.fendevo.view.item.GroupItemView;

/**
 * Join click listener, bound to the group result the item was showing when the listener was made.
 */
public final class GroupItemJoinClickListener implements View.OnClickListener {
    /**
     * The item view that handles the click. It stays referenced together with the result until the
     * listener is replaced.
     */
    private final GroupItemView view;
    private final StudyGroupResult result;

    private GroupItemJoinClickListener(GroupItemView view, StudyGroupResult result) {
        this.view = view;
        this.result = result;
    }

    /**
     * Call this again whenever the item is bound to a different result; otherwise taps keep acting
     * on the old group.
     */
    public static View.OnClickListener create(GroupItemView view, StudyGroupResult result) {
        return new GroupItemJoinClickListener(view, result);
    }

    @Override
    public void onClick(View clickedView) {
        // The result is the one captured earlier, even if the view has since been rebound to other
        // data.
        view.onJoinClicked(result, clickedView);
    }
}
