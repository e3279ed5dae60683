/*
 * Click adapter that sends a confirm tap on a GroupMemberWaitingItemView to its onConfirmClicked,
 * with the CubeGroupMember fixed when the adapter was made.
 */
package unnamed;

import android.view.View;

import com.fenvonia.api.api.model.CubeGroupMember;
import com.fenvonia.app.fendevo.view.item.GroupMemberWaitingItemView;

/**
 * Confirm click listener for a waiting member, bound to the member captured when the listener was
 * made.
 */
public final class GroupMemberConfirmClickListener implements View.OnClickListener {
    /**
     * The item view that performs the confirm; it is held strongly along with the member.
     */
    private final GroupMemberWaitingItemView view;
    private final CubeGroupMember member;

    private GroupMemberConfirmClickListener(GroupMemberWaitingItemView view, CubeGroupMember member) {
        this.view = view;
        this.member = member;
    }

    /**
     * Create a fresh listener each time the row is bound to another member, or taps keep
     * confirming the old one.
     */
    public static View.OnClickListener create(GroupMemberWaitingItemView view, CubeGroupMember member) {
        return new GroupMemberConfirmClickListener(view, member);
    }

    @Override
    public void onClick(View clickedView) {
        // The member is the one captured earlier, even if the view has since been rebound to
        // another member.
        view.onConfirmClicked(member, clickedView);
    }
}
