/*
 * Connects a category list's item clicks to a QuestionFilterDialogFragment: create wraps one
 * fragment, and onItemClick forwards all four AdapterView arguments to onCategoryItemClick.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.fenvonia.app.fendevo.page.common.QuestionFilterDialogFragment;


/**
 * Item click listener that sends category list clicks to
 * QuestionFilterDialogFragment.onCategoryItemClick.
 */
public final class QuestionFilterCategoryClickListener implements AdapterView.OnItemClickListener {
    private final QuestionFilterDialogFragment fragment;

    private QuestionFilterCategoryClickListener(QuestionFilterDialogFragment questionFilterDialogFragment) {
        this.fragment = questionFilterDialogFragment;
    }

    /**
     * QuestionFilterGradeClickListener has the same shape but calls onGradeItemClick, so attaching
     * the wrong one sends category clicks to the grade handler.
     */
    public static AdapterView.OnItemClickListener create(QuestionFilterDialogFragment questionFilterDialogFragment) {
        return new QuestionFilterCategoryClickListener(questionFilterDialogFragment);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Arguments pass through unchanged; the fragment decides what position and id mean for its
        // category list.
        this.fragment.onCategoryItemClick(adapterView, view, position, id);
    }
}
