/*
 * Reports a failed curiosity post for one list position: create captures a QuestionListPresenter
 * and an int index, and accept casts the error to Throwable and calls onPostCuriosityError with
 * the index first.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.question.QuestionListPresenter;

import io.reactivex.functions.Consumer;


/**
 * Error consumer tied to one index. The Throwable goes to the presenter together with that index,
 * so the failure is matched to its request.
 */
public final class QuestionListCuriosityPostErrorConsumer implements Consumer {
    private final QuestionListPresenter presenter;
    /**
     * Copied by value at creation: create(p, 5) reports index 5 even if the list has changed by
     * the time the error arrives.
     */
    private final int index;

    private QuestionListCuriosityPostErrorConsumer(QuestionListPresenter questionListPresenter, int index) {
        this.presenter = questionListPresenter;
        this.index = index;
    }

    @Override
    public void accept(Object obj) throws Exception {
        this.presenter.onPostCuriosityError(this.index, (Throwable) obj);
    }

    public static Consumer create(QuestionListPresenter questionListPresenter, int index) {
        return new QuestionListCuriosityPostErrorConsumer(questionListPresenter, index);
    }
}
