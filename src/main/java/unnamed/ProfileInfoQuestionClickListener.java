/*
 * Routes a click to ProfileInfoQuestionView.onQuestionCountClick; it holds only the target view
 * and passes the clicked view through, so no per-item data is captured.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.view.item.ProfileInfoQuestionView;


public final class ProfileInfoQuestionClickListener implements View.OnClickListener {
    private final ProfileInfoQuestionView view;

    private ProfileInfoQuestionClickListener(final ProfileInfoQuestionView view) {
        this.view = view;

    }

    public static View.OnClickListener create(final ProfileInfoQuestionView view) {
        return (new ProfileInfoQuestionClickListener(view));
    }

    @Override
    public void onClick(final android.view.View v) {
        view.onQuestionCountClick(v);
    }
}
