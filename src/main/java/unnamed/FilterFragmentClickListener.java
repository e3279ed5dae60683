/*
 * Forwards view clicks to a QuestionFilterFragment's onFilterLayoutClick and passes the clicked
 * View on unchanged.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.newbapul.view.question.filter.QuestionFilterFragment;

public final class FilterFragmentClickListener implements View.OnClickListener {
    private final QuestionFilterFragment fragment;

    private FilterFragmentClickListener(QuestionFilterFragment questionFilterFragment) {
        this.fragment = questionFilterFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onFilterLayoutClick(view);
    }

    /**
     * The constructor is private, so this factory is the only way to build one, and it returns the
     * plain OnClickListener type.
     */
    public static View.OnClickListener create(QuestionFilterFragment questionFilterFragment) {
        return new FilterFragmentClickListener(questionFilterFragment);
    }
}
