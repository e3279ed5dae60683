/*
 * Pairs an item view with one BapullerResult and turns a click into a profile-open call on that
 * view for that result.
 */
package unnamed;

import android.view.View;

import com.fenvonia.api.api.model.BapullerResult;
import com.fenvonia.app.fendevo.view.item.BapullerItemView;

/**
 * Click listener that opens the profile, bound to the result the item was showing when the
 * listener was made.
 */
public final class BapullerProfileClickListener implements View.OnClickListener {
    private final BapullerItemView view;
    /**
     * Captured at creation, so the profile opened is the one for this result and not whatever the
     * view shows now.
     */
    private final BapullerResult result;

    private BapullerProfileClickListener(BapullerItemView view, BapullerResult result) {
        this.view = view;
        this.result = result;
    }

    public static View.OnClickListener create(BapullerItemView view, BapullerResult result) {
        // Each call makes a new instance; create it again when the view is bound to new data.
        return new BapullerProfileClickListener(view, result);
    }

    @Override
    public void onClick(View clickedView) {
        // The result is the one captured earlier, even if the view has been rebound since then.
        view.onProfileClick(result, clickedView);
    }
}
