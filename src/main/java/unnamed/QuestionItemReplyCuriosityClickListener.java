/*
 * Binds a QuestionItemView2 and one QuestionResult to a click: create captures both, and onClick
 * passes the stored result together with the clicked View to onReplyCuriosityClick.
 */
package unnamed;

import android.view.View;

import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.app.fendevo.view.question.QuestionItemView2;


/**
 * Click handler for a question list item, bound to one question result.
 */
public final class QuestionItemReplyCuriosityClickListener implements View.OnClickListener {

    private final QuestionItemView2 view;
    /**
     * Fixed at creation, so a row that is rebound to another question needs a new listener, or the
     * curiosity action targets the old result.
     */
    private final QuestionResult result;

    private QuestionItemReplyCuriosityClickListener(final QuestionItemView2 view, final QuestionResult result) {
        this.view = view;
        this.result = result;
    }

    public static View.OnClickListener create(final QuestionItemView2 view, final QuestionResult result) {
        return (new QuestionItemReplyCuriosityClickListener(view, result));

    }

    @Override
    public void onClick(final android.view.View v) {
        // This listener forwards to onReplyCuriosityClick with the result captured at bind time.
        view.onReplyCuriosityClick(result, v);
    }
}
