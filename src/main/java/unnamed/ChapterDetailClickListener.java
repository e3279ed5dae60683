/*
 * Adapts a click on an Android view into a call on QuestionDetailView.onTopicClick, carrying the
 * chapter display result captured at creation so the detail view knows which topic was tapped.
 */
package unnamed;

import android.view.View;

import com.fenvonia.api.api.model.v2.chapter.ChapterDisplayResult;
import com.fenvonia.app.fendevo.view.question.QuestionDetailView;


public final class ChapterDetailClickListener implements View.OnClickListener {

    private final QuestionDetailView view;
    private final ChapterDisplayResult result;

    private ChapterDetailClickListener(final QuestionDetailView view, final ChapterDisplayResult result) {
        this.view = view;
        this.result = result;

    }

    public static View.OnClickListener create(final QuestionDetailView view, final ChapterDisplayResult result) {
        return (new ChapterDetailClickListener(view, result));
    }

    @Override
    public void onClick(final android.view.View v) {
        // The captured result and the clicked view both reach onTopicClick unchanged.
        view.onTopicClick(result, v);
    }

}
