/*
 * Routes a reject tap to GroupMemberWaitingItemView.onRejectClicked with a fixed CubeGroupMember.
 * It mirrors GroupMemberConfirmClickListener but calls the reject path.
 */
package unnamed;

import android.view.View;

import com.fenvonia.api.api.model.CubeGroupMember;
import com.fenvonia.app.fendevo.view.item.GroupMemberWaitingItemView;


/**
 * Click handler for a waiting group member's row. It holds the item view and the member captured
 * at bind time, so a click always acts on that member even if the row has since been rebound.
 */
public final class GroupMemberRejectClickListener implements View.OnClickListener {

    /**
     * The item view that performs the reject. It is final, so the listener never switches to
     * another row's view.
     */
    private final GroupMemberWaitingItemView view;
    /**
     * The member that is rejected. It is set once, so rebinding the row without a new listener
     * leaves this value in place.
     */
    private final CubeGroupMember member;

    private GroupMemberRejectClickListener(final GroupMemberWaitingItemView view, final CubeGroupMember member) {
        this.view = view;
        this.member = member;
    }

    /**
     * A new listener must be built whenever the row is bound to another member; reusing the old
     * one rejects the old member.
     */
    public static View.OnClickListener create(final GroupMemberWaitingItemView view, CubeGroupMember member) {
        return (new GroupMemberRejectClickListener(view, member));
    }

    @Override
    public void onClick(final android.view.View v) {
        // The clicked View is passed through so onRejectClicked can use it.
        view.onRejectClicked(member, v);
    }
}
