/*
 * Feeds next-page question list failures to a QuestionListPresenter. create wraps the presenter in
 * a new consumer, and accept passes each cast value to onNextQuestionListError.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.question.QuestionListPresenter;

import io.reactivex.functions.Consumer;


/**
 * Sends each Throwable to the presenter's onNextQuestionListError. The cast assumes only Throwables reach
 * this consumer, as with an error callback.
 */
public final class NextQuestionListErrorConsumer implements Consumer {
    /**
     * Final and assigned only in the private constructor, so a consumer always reports to the
     * presenter it was created with.
     */
    private final QuestionListPresenter presenter;

    private NextQuestionListErrorConsumer(QuestionListPresenter questionListPresenter) {
        this.presenter = questionListPresenter;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The Throwable is passed on unwrapped; any exception the handler throws propagates out of
        // accept, which is declared to throw Exception.
        this.presenter.onNextQuestionListError((Throwable) obj);
    }

    public static Consumer create(QuestionListPresenter questionListPresenter) {
        return new NextQuestionListErrorConsumer(questionListPresenter);
    }
}
