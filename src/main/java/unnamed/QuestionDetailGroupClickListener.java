/*
 * Binds a QuestionDetailView and one QuestionResult to a click: create captures both, and onClick
 * passes the stored result together with the clicked View to onGroupClick.
 */
package unnamed;

import android.view.View;

import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.app.fendevo.view.question.QuestionDetailView;


/**
 * Click handler on the question detail view, bound to one question result.
 */
public final class QuestionDetailGroupClickListener implements View.OnClickListener {

    private final QuestionDetailView view;
    /**
     * Fixed at creation, so if the view later shows a different result, a new listener must be
     * created to report that one.
     */
    private final QuestionResult result;

    private QuestionDetailGroupClickListener(final QuestionDetailView view, final QuestionResult result) {
        this.view = view;
        this.result = result;
    }

    public static View.OnClickListener create(final QuestionDetailView view, final QuestionResult result) {
        return (new QuestionDetailGroupClickListener(view, result));
    }

    @Override
    public void onClick(final android.view.View v) {
        // This listener forwards to onGroupClick.
        view.onGroupClick(result, v);
    }
}
