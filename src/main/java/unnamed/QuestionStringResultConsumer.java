/*
 * RxJava consumer that pairs each emitted stats result with a key fixed at creation and passes
 * both to the presenter's onBapullerStatFetched.
 */
package unnamed;

import com.fenvonia.api.api.model.BapullerQuestionResult;
import com.fenvonia.app.fendevo.newbapul.view.question.QuestionListPresenter;

import io.reactivex.functions.Consumer;


public final class QuestionStringResultConsumer implements Consumer {
    private final QuestionListPresenter presenter;
    private final String key;

    private QuestionStringResultConsumer(QuestionListPresenter questionListPresenter, String key) {
        this.presenter = questionListPresenter;
        this.key = key;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // An emission that is not a BapullerQuestionResult fails the cast with ClassCastException;
        // the key is the same for every emission through this instance.
        this.presenter.onBapullerStatFetched(this.key, (BapullerQuestionResult) obj);
    }

    public static Consumer create(QuestionListPresenter questionListPresenter, String key) {
        return new QuestionStringResultConsumer(questionListPresenter, key);
    }
}
