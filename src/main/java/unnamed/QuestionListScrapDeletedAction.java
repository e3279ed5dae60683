/*
 * Signals a finished scrap delete for one position: create stores a QuestionListPresenter and an
 * int index, and run calls onQuestionScrapDeleted with that index.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.question.QuestionListPresenter;

import io.reactivex.functions.Action;


/**
 * Runs when a scrap is deleted. Action takes no arguments, so the index is captured here and
 * handed to the presenter.
 */
public final class QuestionListScrapDeletedAction implements Action {
    private final QuestionListPresenter presenter;
    /**
     * Copied by value at creation and never range-checked here: create(p, 2) always reports 2,
     * even after the list has shifted.
     */
    private final int index;

    private QuestionListScrapDeletedAction(QuestionListPresenter questionListPresenter, int index) {
        this.presenter = questionListPresenter;
        this.index = index;
    }

    @Override
    public void run() throws Exception {
        this.presenter.onQuestionScrapDeleted(this.index);
    }

    public static Action create(QuestionListPresenter questionListPresenter, int index) {
        return new QuestionListScrapDeletedAction(questionListPresenter, index);
    }
}
