/*
 * Signals a finished curiosity delete for one position: create stores the presenter and the index,
 * and run calls onCuriosityDeleted with that index.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.question.QuestionListPresenter;

import io.reactivex.functions.Action;


/**
 * Completion action that carries its own index, because Action.run takes no arguments. It tells
 * the presenter that the curiosity for that index was deleted.
 */
public final class QuestionListCuriosityDeletedAction implements Action {
    private final QuestionListPresenter presenter;
    /**
     * Never range-checked here, so a negative or outdated index reaches onCuriosityDeleted
     * unchanged; create(p, 0) always reports 0.
     */
    private final int index;

    private QuestionListCuriosityDeletedAction(QuestionListPresenter questionListPresenter, int index) {
        this.presenter = questionListPresenter;
        this.index = index;
    }

    @Override
    public void run() throws Exception {
        this.presenter.onCuriosityDeleted(this.index);
    }

    public static Action create(QuestionListPresenter questionListPresenter, int index) {
        return new QuestionListCuriosityDeletedAction(questionListPresenter, index);
    }
}
