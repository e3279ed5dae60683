/*
 * RxJava consumer that pairs each emitted question list with a key fixed at creation and passes
 * both to the presenter's onQuestionListFetched.
 */
package unnamed;

import com.fenvonia.api.api.model.v2.question.QuestionListResult;
import com.fenvonia.app.fendevo.newbapul.view.question.QuestionListPresenter;

import io.reactivex.functions.Consumer;


public final class QuestionListStringConsumer implements Consumer {
    private final QuestionListPresenter presenter;
    private final String key;

    private QuestionListStringConsumer(QuestionListPresenter questionListPresenter, String key) {
        this.presenter = questionListPresenter;
        this.key = key;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Every emission through one instance carries the same key; a different key needs a new
        // consumer from create.
        this.presenter.onQuestionListFetched(this.key, (QuestionListResult) obj);
    }

    public static Consumer create(QuestionListPresenter questionListPresenter, String key) {
        return new QuestionListStringConsumer(questionListPresenter, key);
    }
}
