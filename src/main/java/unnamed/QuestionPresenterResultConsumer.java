/*
 * RxJava Consumer that casts each emitted value to QuestionResult and forwards it to
 * QuestionPostPresenter.handleQuestionResult.
 */
package unnamed;

import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.app.fendevo.newbapul.view.question.post.QuestionPostPresenter;

import io.reactivex.functions.Consumer;

public final class QuestionPresenterResultConsumer implements Consumer {
    private final QuestionPostPresenter presenter;

    private QuestionPresenterResultConsumer(QuestionPostPresenter questionPostPresenter) {
        this.presenter = questionPostPresenter;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // A value of another type throws ClassCastException here, while a null passes the cast and
        // reaches the presenter unchanged.
        presenter.handleQuestionResult((QuestionResult) obj);
    }

    public static Consumer create(QuestionPostPresenter questionPostPresenter) {
        return new QuestionPresenterResultConsumer(questionPostPresenter);
    }
}
