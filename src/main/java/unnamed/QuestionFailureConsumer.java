/*
 * RxJava error consumer that passes each failure to the presenter's onQuestionListError.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.question.QuestionListPresenter;

import io.reactivex.functions.Consumer;


public final class QuestionFailureConsumer implements Consumer {
    private final QuestionListPresenter presenter;

    private QuestionFailureConsumer(QuestionListPresenter questionListPresenter) {
        this.presenter = questionListPresenter;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The cast to Throwable matches what an error callback receives; any handling of the
        // failure lives in the presenter, not here.
        this.presenter.onQuestionListError((Throwable) obj);
    }

    public static Consumer create(QuestionListPresenter questionListPresenter) {
        return new QuestionFailureConsumer(questionListPresenter);
    }
}
