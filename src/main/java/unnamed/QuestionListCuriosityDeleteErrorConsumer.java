/*
 * Reports a failed curiosity delete for one list position: create captures a QuestionListPresenter
 * and an int index, and accept casts the error to Throwable and calls onDeleteCuriosityError with
 * the index first.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.question.QuestionListPresenter;

import io.reactivex.functions.Consumer;


/**
 * Receives the stream's Throwable and passes it on with the captured index, so errors for
 * different indexes reach the presenter separately.
 */
public final class QuestionListCuriosityDeleteErrorConsumer implements Consumer {
    private final QuestionListPresenter presenter;
    /**
     * Copied by value at creation: create(p, 3) reports index 3 even if the list has changed by
     * the time the error arrives.
     */
    private final int index;

    private QuestionListCuriosityDeleteErrorConsumer(QuestionListPresenter questionListPresenter, int index) {
        this.presenter = questionListPresenter;
        this.index = index;
    }

    @Override
    public void accept(Object obj) throws Exception {
        this.presenter.onDeleteCuriosityError(this.index, (Throwable) obj);
    }

    public static Consumer create(QuestionListPresenter questionListPresenter, int index) {
        return new QuestionListCuriosityDeleteErrorConsumer(questionListPresenter, index);
    }
}
