/*
 * RxJava consumer that delivers each emitted question list to the presenter's
 * onNextQuestionListLoaded, a different entry point from onQuestionListLoaded.
 */
package unnamed;

import com.fenvonia.api.api.model.v2.question.QuestionListResult;
import com.fenvonia.app.fendevo.newbapul.view.question.QuestionListPresenter;

import io.reactivex.functions.Consumer;


public final class QuestionListResultConsumer implements Consumer {
    private final QuestionListPresenter presenter;

    private QuestionListResultConsumer(QuestionListPresenter questionListPresenter) {
        this.presenter = questionListPresenter;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // An emission that is not a QuestionListResult fails the cast with ClassCastException,
        // which accept throws on to its caller.
        this.presenter.onNextQuestionListLoaded((QuestionListResult) obj);
    }

    public static Consumer create(QuestionListPresenter questionListPresenter) {
        return new QuestionListResultConsumer(questionListPresenter);
    }
}
