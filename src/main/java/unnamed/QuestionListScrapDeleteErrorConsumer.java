/*
 * Reports a failed scrap delete for one list position: create captures a QuestionListPresenter and
 * an int index, and accept calls onDeleteScrapError with the index followed by the error.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.question.QuestionListPresenter;

import io.reactivex.functions.Consumer;


/**
 * Pairs each Throwable with the index fixed at creation and passes both to the presenter. A
 * non-Throwable item would fail the cast.
 */
public final class QuestionListScrapDeleteErrorConsumer implements Consumer {
    private final QuestionListPresenter presenter;
    /**
     * Copied by value at creation: create(p, 1) reports index 1 even if the list has changed by
     * the time the error arrives.
     */
    private final int index;

    private QuestionListScrapDeleteErrorConsumer(QuestionListPresenter questionListPresenter, int index) {
        this.presenter = questionListPresenter;
        this.index = index;
    }

    @Override
    public void accept(Object obj) throws Exception {
        this.presenter.onDeleteScrapError(this.index, (Throwable) obj);
    }

    public static Consumer create(QuestionListPresenter questionListPresenter, int index) {
        return new QuestionListScrapDeleteErrorConsumer(questionListPresenter, index);
    }
}
