/*
 * Adapts an RxJava Consumer so the diagnose popup presenter receives question-list results. Each
 * item given to accept is cast to QuestionListResult and handed to handleQuestionList.
 */
package unnamed;

import com.fenvonia.api.api.model.v2.question.QuestionListResult;
import com.fenvonia.app.fendevo.newbapul.view.diagnose.popup.FendevoDiagnosePopupPresenter;

import io.reactivex.functions.Consumer;


public final class FendevoDiagnosePopupQuestionConsumer implements Consumer {
    private final FendevoDiagnosePopupPresenter presenter;

    private FendevoDiagnosePopupQuestionConsumer(FendevoDiagnosePopupPresenter fendevoDiagnosePopupPresenter) {
        this.presenter = fendevoDiagnosePopupPresenter;
    }

    /**
     * The return type is the raw Consumer, so nothing at compile time ties the stream's item type
     * to QuestionListResult.
     */
    public static Consumer create(FendevoDiagnosePopupPresenter presenter) {
        return new FendevoDiagnosePopupQuestionConsumer(presenter);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) throws Exception {
        // If the stream emits any other type, this cast throws ClassCastException before the
        // presenter is reached.
        this.presenter.handleQuestionList((QuestionListResult) obj);
    }
}
