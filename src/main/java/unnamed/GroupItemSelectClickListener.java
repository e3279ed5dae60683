/*
 * Click adapter that sends a select tap on a GroupItemView to its onSelectClicked, with the
 * StudyGroupResult fixed when the adapter was made.
 */
package unnamed;

import android.view.View;

import com.fenvonia.api.api.model.StudyGroupResult;
import com.fenvonia.app.fendevo.view.item.GroupItemView;

/**
 * Select click listener, bound to the group result the item was showing when the listener was
 * made.
 */
public final class GroupItemSelectClickListener implements View.OnClickListener {
    /**
     * The item view that handles the click. It is held strongly along with the result.
     */
    private final GroupItemView view;
    private final StudyGroupResult result;

    private GroupItemSelectClickListener(GroupItemView view, StudyGroupResult result) {
        this.view = view;
        this.result = result;
    }

    /**
     * Build a new listener whenever the item shows a different result, or taps will select the old
     * one.
     */
    public static View.OnClickListener create(GroupItemView view, StudyGroupResult result) {
        return new GroupItemSelectClickListener(view, result);
    }

    @Override
    public void onClick(View clickedView) {
        // The result is the one captured earlier, even if the view has been rebound since then.
        view.onSelectClicked(result, clickedView);
    }
}
