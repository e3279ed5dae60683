/*
 * Ties the delete entry of a question item popup to a QuestionItemView2: create captures the view,
 * the PopupWindow and the QuestionResult, and onClick passes all three, plus the clicked View, to
 * deleteQuestion.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.app.fendevo.view.question.QuestionItemView2;


/**
 * Click handler inside a question item popup. It keeps the window so deleteQuestion acts on the
 * popup that was shown.
 */
public final class QuestionItemPopupDeleteClickListener implements View.OnClickListener {

    private final QuestionItemView2 view;
    /**
     * Passed on as is with each click; this class never checks or dismisses the window itself, so
     * any closing happens outside it.
     */
    private final PopupWindow window;
    /**
     * The question to delete is fixed at creation, so a popup built for another item needs its own
     * listener.
     */
    private final QuestionResult result;

    private QuestionItemPopupDeleteClickListener(final QuestionItemView2 view, final PopupWindow window, final QuestionResult result) {
        this.view = view;
        this.window = window;
        this.result = result;
    }

    public static View.OnClickListener create(final QuestionItemView2 view, final PopupWindow window, final QuestionResult result) {
        return (new QuestionItemPopupDeleteClickListener(view, window, result));

    }

    @Override
    public void onClick(final android.view.View v) {

        // This listener calls deleteQuestion, so it must be attached to the delete entry of that
        // popup.
        view.deleteQuestion(window, result, v);
    }
}
