/*
 * RxJava consumer that delivers each emitted question list to the presenter's
 * onQuestionListLoaded.
 */
package unnamed;

import com.fenvonia.api.api.model.v2.question.QuestionListResult;
import com.fenvonia.app.fendevo.newbapul.view.question.QuestionListPresenter;

import io.reactivex.functions.Consumer;


public final class QuestionListLoadConsumer implements Consumer {
    private final QuestionListPresenter presenter;

    private QuestionListLoadConsumer(QuestionListPresenter questionListPresenter) {
        this.presenter = questionListPresenter;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // An emission that is not a QuestionListResult fails the cast with ClassCastException,
        // which accept throws on to its caller.
        this.presenter.onQuestionListLoaded((QuestionListResult) obj);
    }

    public static Consumer create(QuestionListPresenter questionListPresenter) {
        return new QuestionListLoadConsumer(questionListPresenter);
    }
}
