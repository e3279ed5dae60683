/*
 * Forwards a click on a study group item to StudyGroupItemView.dispatchGroupClick, passing the
 * StudyGroupResult fixed at creation together with the clicked view.
 */
package unnamed;

import android.view.View;

import com.fenvonia.api.api.model.StudyGroupResult;
import com.fenvonia.app.fendevo.view.item.StudyGroupItemView;


public final class StudyGroupClickListener implements View.OnClickListener {

    private final StudyGroupItemView view;
    private final StudyGroupResult result;

    private StudyGroupClickListener(final StudyGroupItemView view, final StudyGroupResult result) {
        this.view = view;
        this.result = result;
    }

    public static View.OnClickListener create(final StudyGroupItemView view, final StudyGroupResult result) {
        return (new StudyGroupClickListener(view, result));
    }

    @Override
    public void onClick(final android.view.View v) {
        // The result is the one given to create, not read again from the view at click time.
        view.dispatchGroupClick(result, v);
    }
}
