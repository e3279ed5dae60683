/*
 * Connects a stream of loaded questions to a QuestionListPresenter: create binds one presenter,
 * and accept casts each emitted item to QuestionResult and calls onQuestionLoaded with it.
 */
package unnamed;

import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.app.fendevo.newbapul.view.question.QuestionListPresenter;

import io.reactivex.functions.Consumer;


/**
 * Forwards each item as a single QuestionResult, not a list. A stream that emits anything else
 * makes the cast throw ClassCastException.
 */
public final class QuestionListQuestionConsumer implements Consumer {
    private final QuestionListPresenter presenter;

    private QuestionListQuestionConsumer(QuestionListPresenter questionListPresenter) {
        this.presenter = questionListPresenter;
    }

    /**
     * Called once per emitted item, so a stream that emits three questions produces three separate
     * onQuestionLoaded calls.
     */
    @Override
    public void accept(Object obj) throws Exception {
        this.presenter.onQuestionLoaded((QuestionResult) obj);
    }

    public static Consumer create(QuestionListPresenter questionListPresenter) {
        return new QuestionListQuestionConsumer(questionListPresenter);
    }
}
