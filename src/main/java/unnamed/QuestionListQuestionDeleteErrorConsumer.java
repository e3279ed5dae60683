/*
 * Routes a failed question delete in the list to a QuestionListPresenter: create binds one
 * presenter, and accept casts the error to Throwable and calls onDeleteQuestionError.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.question.QuestionListPresenter;

import io.reactivex.functions.Consumer;


/**
 * Hands each Throwable to the presenter's onDeleteQuestionError. Because of the cast, only error items may
 * reach this consumer.
 */
public final class QuestionListQuestionDeleteErrorConsumer implements Consumer {
    private final QuestionListPresenter presenter;

    private QuestionListQuestionDeleteErrorConsumer(QuestionListPresenter questionListPresenter) {
        this.presenter = questionListPresenter;
    }

    @Override
    public void accept(Object obj) throws Exception {
        this.presenter.onDeleteQuestionError((Throwable) obj);
    }

    /**
     * Unlike the list's index-bound consumers, this takes no index, so the presenter receives only
     * the Throwable.
     */
    public static Consumer create(QuestionListPresenter questionListPresenter) {
        return new QuestionListQuestionDeleteErrorConsumer(questionListPresenter);
    }
}
