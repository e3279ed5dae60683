/*
 * Binds a group tile's click to GroupTileItemView.onTileClicked, fixing at creation the
 * recommendation result, an unread flag and the GroupSelectListener to pass on. Callers get it
 * only through create, typed as a plain View.OnClickListener.
 */
package unnamed;

import android.view.View;

import com.fenvonia.api.api.model.GroupRecommendationResult;
import com.fenvonia.app.fendevo.page.group.GroupSelectListener;
import com.fenvonia.app.fendevo.view.item.GroupTileItemView;


public final class GroupTileClickListener implements View.OnClickListener {

    private final GroupTileItemView view;
    private final GroupRecommendationResult result;
    /**
     * The flag is read once at creation, so a later change in the tile's unread state needs a new
     * listener to be seen here.
     */
    private final boolean unread;
    private final GroupSelectListener listener;

    private GroupTileClickListener(final GroupTileItemView view, final GroupRecommendationResult result, final boolean unread, final GroupSelectListener listener) {
        this.view = view;
        this.result = result;
        this.unread = unread;
        this.listener = listener;
    }

    public static View.OnClickListener create(final GroupTileItemView view, final GroupRecommendationResult result, final boolean unread, final GroupSelectListener listener) {
        return new GroupTileClickListener(view, result, unread, listener);
    }

    @Override
    public void onClick(final android.view.View v) {
        view.onTileClicked(result, unread, listener, v);
    }
}
