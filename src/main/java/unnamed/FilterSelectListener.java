/*
 * Implements QuestionFilterSelectListener by relaying each category-select action to the
 * fragment's applyFilter, keeping the same argument order: address, category list, grade-flag
 * list, solve state and default flag.
 */
package unnamed;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.tutor.Address;
import com.fenvonia.app.fendevo.newbapul.view.question.filter.QuestionFilterFragment;
import com.fenvonia.app.fendevo.page.listener.QuestionFilterSelectListener;

import java.util.ArrayList;

public final class FilterSelectListener implements QuestionFilterSelectListener {
    private final QuestionFilterFragment fragment;

    private FilterSelectListener(QuestionFilterFragment questionFilterFragment) {
        this.fragment = questionFilterFragment;
    }

    @Override
    public void onCategorySelectAction(Address address, ArrayList categories, ArrayList gradeFlags, CubeEnums.SolveState solveState, boolean setAsDefault) {
        // The raw ArrayLists are passed on as they are, with no copy or null check here, so the
        // fragment gets the caller's own list objects.
        fragment.applyFilter(address, categories, gradeFlags, solveState, setAsDefault);
    }

    public static QuestionFilterSelectListener create(QuestionFilterFragment questionFilterFragment) {
        return new FilterSelectListener(questionFilterFragment);
    }
}
