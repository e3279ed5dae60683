/*
 * Signals a finished question delete for one position: create stores a QuestionListPresenter and
 * an int index, and run calls onQuestionDeleted with that index.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.question.QuestionListPresenter;

import io.reactivex.functions.Action;


/**
 * Completion action bound to one index. Run takes no arguments, so the index stored at creation
 * tells the presenter which question was deleted.
 */
public final class QuestionListQuestionDeletedAction implements Action {
    private final QuestionListPresenter presenter;
    /**
     * Copied by value at creation and never range-checked here: create(p, 4) always reports 4,
     * even after the list has shifted.
     */
    private final int index;

    private QuestionListQuestionDeletedAction(QuestionListPresenter questionListPresenter, int index) {
        this.presenter = questionListPresenter;
        this.index = index;
    }

    @Override
    public void run() throws Exception {
        this.presenter.onQuestionDeleted(this.index);
    }

    public static Action create(QuestionListPresenter questionListPresenter, int index) {
        return new QuestionListQuestionDeletedAction(questionListPresenter, index);
    }
}
