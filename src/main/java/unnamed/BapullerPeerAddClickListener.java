/*
 * Pairs an item view with one BapullerResult and turns a click into a peer-add request on that
 * view for that result.
 */
package unnamed;

import android.view.View;

import com.fenvonia.api.api.model.BapullerResult;
import com.fenvonia.app.fendevo.view.item.BapullerItemView;

/**
 * Click listener that requests a peer add, bound to the result the item was showing when the
 * listener was made.
 */
public final class BapullerPeerAddClickListener implements View.OnClickListener {
    private final BapullerItemView view;
    /**
     * Captured at creation; a listener made before a rebind keeps pointing at the old result.
     */
    private final BapullerResult result;

    private BapullerPeerAddClickListener(BapullerItemView view, BapullerResult result) {
        this.view = view;
        this.result = result;
    }

    public static View.OnClickListener create(BapullerItemView view, BapullerResult result) {
        // Each call makes a new instance, so a view shown with new data needs a new listener to
        // act on that data.
        return new BapullerPeerAddClickListener(view, result);
    }

    @Override
    public void onClick(View clickedView) {
        // The result is the one captured earlier, even if the view has since been rebound to other
        // data.
        view.requestPeerAdd(result, clickedView);
    }
}
