/*
 * Routes a click to ProfileInfoReplyView.onReplyCountClick, holding only the target view and
 * passing the clicked view through without any captured item data.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.view.item.ProfileInfoReplyView;


public final class ProfileInfoReplyClickListener implements View.OnClickListener {
    private final ProfileInfoReplyView view;

    private ProfileInfoReplyClickListener(final ProfileInfoReplyView view) {
        this.view = view;
    }

    public static View.OnClickListener create(final ProfileInfoReplyView view) {
        return (new ProfileInfoReplyClickListener(view));
    }

    @Override
    public void onClick(final android.view.View v) {
        view.onReplyCountClick(v);
    }
}
