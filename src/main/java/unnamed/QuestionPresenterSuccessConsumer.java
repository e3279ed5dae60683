/*
 * RxJava Consumer that casts each emitted value to QuestionResult and forwards it to
 * QuestionPostPresenter.onQuestionSuccess.
 */
package unnamed;

import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.app.fendevo.newbapul.view.question.post.QuestionPostPresenter;

import io.reactivex.functions.Consumer;

public final class QuestionPresenterSuccessConsumer implements Consumer {
    private final QuestionPostPresenter presenter;

    private QuestionPresenterSuccessConsumer(QuestionPostPresenter questionPostPresenter) {
        this.presenter = questionPostPresenter;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Non-QuestionResult values fail the cast with ClassCastException, and null passes through
        // to the presenter as null.
        presenter.onQuestionSuccess((QuestionResult) obj);
    }

    public static Consumer create(QuestionPostPresenter questionPostPresenter) {
        return new QuestionPresenterSuccessConsumer(questionPostPresenter);
    }
}
