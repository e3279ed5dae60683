/*
 * Connects an RxJava error callback to a QuestionListPresenter: create binds one presenter, and
 * accept casts the raw item to Throwable before calling onBapullerStatError.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.question.QuestionListPresenter;

import io.reactivex.functions.Consumer;


/**
 * Error handler that keeps no index or key. Every Throwable it receives goes to the presenter's
 * onBapullerStatError unchanged.
 */
public final class QuestionBapullerErrorConsumer implements Consumer {
    private final QuestionListPresenter presenter;

    private QuestionBapullerErrorConsumer(QuestionListPresenter questionListPresenter) {
        this.presenter = questionListPresenter;
    }

    /**
     * Consumer is used as a raw type, so the parameter is Object, and anything that is not a
     * Throwable throws ClassCastException here before the presenter is reached.
     */
    @Override
    public void accept(Object obj) throws Exception {
        this.presenter.onBapullerStatError((Throwable) obj);
    }

    public static Consumer create(QuestionListPresenter questionListPresenter) {
        return new QuestionBapullerErrorConsumer(questionListPresenter);
    }
}
