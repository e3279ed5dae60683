/*
 * RxJava Consumer that hands each emitted Throwable to QuestionPostPresenter.handleQuestionError.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.question.post.QuestionPostPresenter;

import io.reactivex.functions.Consumer;

public final class QuestionPresenterErrorConsumer implements Consumer {
    private final QuestionPostPresenter presenter;

    private QuestionPresenterErrorConsumer(QuestionPostPresenter questionPostPresenter) {
        this.presenter = questionPostPresenter;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The cast expects a Throwable, as an onError callback supplies; any other value throws
        // ClassCastException before the presenter runs.
        presenter.handleQuestionError((Throwable) obj);
    }

    public static Consumer create(QuestionPostPresenter questionPostPresenter) {
        return new QuestionPresenterErrorConsumer(questionPostPresenter);
    }
}
