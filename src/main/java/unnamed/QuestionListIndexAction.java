package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.question.QuestionListPresenter;

import io.reactivex.functions.Action;


/**
 * Completion action that carries its own index, because Action.run takes no arguments. It tells
 * the presenter that the fetch for that index finished.
 */
public final class QuestionListIndexAction implements Action {
    private final QuestionListPresenter presenter;
    private final int index;

    private QuestionListIndexAction(QuestionListPresenter questionListPresenter, int i) {
        this.presenter = questionListPresenter;
        this.index = i;
    }

    @Override
    public void run() throws Exception {
        this.presenter.onCuriosityDeleted(this.index);
    }

    public static Action create(QuestionListPresenter questionListPresenter, int i) {
        return new QuestionListIndexAction(questionListPresenter, i);
    }
}
