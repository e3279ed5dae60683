/*
 * RxJava consumer that hands each emitted item to the presenter's onBapullerStatLoaded.
 */
package unnamed;

import com.fenvonia.api.api.model.BapullerQuestionResult;
import com.fenvonia.app.fendevo.newbapul.view.question.QuestionListPresenter;

import io.reactivex.functions.Consumer;


public final class QuestionBapullerConsumer implements Consumer {
    private final QuestionListPresenter presenter;

    private QuestionBapullerConsumer(QuestionListPresenter questionListPresenter) {
        this.presenter = questionListPresenter;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The raw Object is cast to BapullerQuestionResult, so an emission of any other type
        // throws ClassCastException out of accept, as its throws clause allows.
        this.presenter.onBapullerStatLoaded((BapullerQuestionResult) obj);
    }

    public static Consumer create(QuestionListPresenter questionListPresenter) {
        return new QuestionBapullerConsumer(questionListPresenter);
    }
}
