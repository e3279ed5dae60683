package unnamed;

import android.view.View;

import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.app.fendevo.view.question.QuestionDetailView;


/**
 * Click handler on the question detail view, bound to one question result.
 */
public final class QuestionDetailPrimaryClickListener implements View.OnClickListener {

    private final QuestionDetailView view;
    private final QuestionResult result;

    private QuestionDetailPrimaryClickListener(final QuestionDetailView view, final QuestionResult result) {
        this.view = view;
        this.result = result;


    }

    public static View.OnClickListener create(final QuestionDetailView view, final QuestionResult result) {
        return (new QuestionDetailPrimaryClickListener(view, result));
    }

    @Override
    public void onClick(final android.view.View v) {
        // This listener forwards to showMoreMenu. The matching method is chosen by the class used,
        // not by its name.
        view.showMoreMenu(result, v);
    }

}
