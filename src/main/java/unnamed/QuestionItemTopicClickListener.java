/*
 * Forwards topic clicks on a QuestionItemView2 to its onTopicClick, passing only the clicked View.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.view.question.QuestionItemView2;


/**
 * Click handler for a question list item that captures no question.
 */
public final class QuestionItemTopicClickListener implements  View.OnClickListener {

    /**
     * The only state; unlike the sibling item listeners, no QuestionResult is stored, so reusing
     * one instance does not tie it to a particular question.
     */
    private final QuestionItemView2 view;

    private QuestionItemTopicClickListener(final QuestionItemView2 view) {
        this.view = view;
    }

    public static View.OnClickListener create(final QuestionItemView2 view) {
        return (new QuestionItemTopicClickListener(view));
    }

    @Override
    public void onClick(final android.view.View v) {
        // The view must resolve the topic from its own current state when this is clicked.
        view.onTopicClick(v);
    }
}
