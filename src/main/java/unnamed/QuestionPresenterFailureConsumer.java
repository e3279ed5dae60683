/*
 * RxJava Consumer that passes each emitted Throwable to QuestionPostPresenter.onQuestionFailure.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.question.post.QuestionPostPresenter;

import io.reactivex.functions.Consumer;

public final class QuestionPresenterFailureConsumer implements Consumer {
    private final QuestionPostPresenter presenter;

    private QuestionPresenterFailureConsumer(QuestionPostPresenter questionPostPresenter) {
        this.presenter = questionPostPresenter;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Only Throwable values get through the cast; anything else throws ClassCastException, and
        // the presenter is not called.
        presenter.onQuestionFailure((Throwable) obj);
    }

    public static Consumer create(QuestionPostPresenter questionPostPresenter) {
        return new QuestionPresenterFailureConsumer(questionPostPresenter);
    }
}
