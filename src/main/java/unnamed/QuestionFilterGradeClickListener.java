/*
 * Connects a grade list's item clicks to a QuestionFilterDialogFragment: create wraps one
 * fragment, and onItemClick forwards all four AdapterView arguments to onGradeItemClick.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.fenvonia.app.fendevo.page.common.QuestionFilterDialogFragment;


/**
 * Item click listener that sends grade list clicks to
 * QuestionFilterDialogFragment.onGradeItemClick.
 */
public final class QuestionFilterGradeClickListener implements AdapterView.OnItemClickListener {
    private final QuestionFilterDialogFragment fragment;

    private QuestionFilterGradeClickListener(QuestionFilterDialogFragment questionFilterDialogFragment) {
        this.fragment = questionFilterDialogFragment;
    }

    /**
     * QuestionFilterCategoryClickListener has the same shape but calls onCategoryItemClick, so
     * attaching the wrong one sends grade clicks to the category handler.
     */
    public static AdapterView.OnItemClickListener create(QuestionFilterDialogFragment questionFilterDialogFragment) {
        return new QuestionFilterGradeClickListener(questionFilterDialogFragment);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Position and id are passed through unchanged for the fragment to map onto its grade
        // list.
        this.fragment.onGradeItemClick(adapterView, view, position, id);
    }
}
