/*
 * Routes a failed question load in the list to a QuestionListPresenter: create binds one
 * presenter, and accept casts the error to Throwable and calls onQuestionError.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.question.QuestionListPresenter;

import io.reactivex.functions.Consumer;


/**
 * Delivers each Throwable to the presenter's onQuestionError. It holds no state besides the
 * presenter, so nothing carries over between calls.
 */
public final class QuestionListQuestionErrorConsumer implements Consumer {
    private final QuestionListPresenter presenter;

    private QuestionListQuestionErrorConsumer(QuestionListPresenter questionListPresenter) {
        this.presenter = questionListPresenter;
    }

    /**
     * A non-Throwable item throws ClassCastException here, before onQuestionError is reached.
     */
    @Override
    public void accept(Object obj) throws Exception {
        this.presenter.onQuestionError((Throwable) obj);
    }

    public static Consumer create(QuestionListPresenter questionListPresenter) {
        return new QuestionListQuestionErrorConsumer(questionListPresenter);
    }
}
