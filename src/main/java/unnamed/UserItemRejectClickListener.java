/*
 * Binds a UserItemView and a PublicUserProfileResult at creation. Each click calls
 * rejectFriendship on that view with the stored result and the clicked view.
 */
package unnamed;

import android.view.View;

import com.fenvonia.api.api.model.PublicUserProfileResult;
import com.fenvonia.app.fendevo.view.item.UserItemView;


/**
 * Click handler for a user row. The profile result is fixed at bind time.
 */
public final class UserItemRejectClickListener implements View.OnClickListener {

    private final UserItemView view;
    /**
     * Final, so if the row is rebound to another profile, a new listener must be created or the
     * old result is used.
     */
    private final PublicUserProfileResult result;

    private UserItemRejectClickListener(final UserItemView view, final PublicUserProfileResult result) {
        this.view = view;
        this.result = result;
    }

    /**
     * The only way in, since the constructor is private; arguments are the item view, then the
     * result.
     */
    public static View.OnClickListener create(final UserItemView view, final PublicUserProfileResult result) {
        return (new UserItemRejectClickListener(view, result));
    }

    @Override
    public void onClick(final android.view.View v) {
        // This listener calls rejectFriendship, so attaching it elsewhere would reject the
        // request.
        view.rejectFriendship(result, v);
    }
}
