package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.fenvonia.app.fendevo.page.common.QuestionFilterDialogFragment;


/**
 * Despite its name, this is an item click listener, and it routes clicks to onGradeItemClick
 * rather than the category handler.
 */
public final class QuestionFilterItemSelectListener implements AdapterView.OnItemClickListener {
    private final QuestionFilterDialogFragment fragment;

    private QuestionFilterItemSelectListener(QuestionFilterDialogFragment questionFilterDialogFragment) {
        this.fragment = questionFilterDialogFragment;
    }

    public static AdapterView.OnItemClickListener create(QuestionFilterDialogFragment questionFilterDialogFragment) {
        return new QuestionFilterItemSelectListener(questionFilterDialogFragment);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Position and id are passed through unchanged for the fragment to map onto its grade
        // list.
        this.fragment.onGradeItemClick(adapterView, view, position, id);
    }
}
