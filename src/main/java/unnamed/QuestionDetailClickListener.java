/*
 * Forwards a click on any view it is set on to the detail activity's onDetailClick, passing the
 * clicked view unchanged.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailActivity;


public final class QuestionDetailClickListener implements View.OnClickListener {
    private final QuestionDetailActivity activity;

    private QuestionDetailClickListener(QuestionDetailActivity questionDetailActivity) {
        this.activity = questionDetailActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onDetailClick(view);
    }

    /**
     * A new instance is returned per call; two listeners made for the same activity behave
     * identically.
     */
    public static View.OnClickListener create(QuestionDetailActivity questionDetailActivity) {
        return new QuestionDetailClickListener(questionDetailActivity);
    }
}
