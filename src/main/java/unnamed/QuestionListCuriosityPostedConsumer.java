/*
 * Delivers a posted curiosity result for one list position: create stores a QuestionListPresenter
 * and an int index, and accept casts each item to CubeCuriousResult and calls
 * onQuestionCuriosityPosted with the index first.
 */
package unnamed;

import com.fenvonia.api.api.model.CubeCuriousResult;
import com.fenvonia.app.fendevo.newbapul.view.question.QuestionListPresenter;

import io.reactivex.functions.Consumer;


/**
 * Remembers the index it was created with, so the presenter can tell which request each
 * CubeCuriousResult belongs to. Other item types fail the cast.
 */
public final class QuestionListCuriosityPostedConsumer implements Consumer {
    private final QuestionListPresenter presenter;
    private final int index;

    private QuestionListCuriosityPostedConsumer(QuestionListPresenter questionListPresenter, int index) {
        this.presenter = questionListPresenter;
        this.index = index;
    }

    /**
     * For example, create(p, 2) receiving a CubeCuriousResult r calls
     * p.onQuestionCuriosityPosted(2, r); each item is delivered separately, always with the same
     * index.
     */
    @Override
    public void accept(Object obj) throws Exception {
        this.presenter.onQuestionCuriosityPosted(this.index, (CubeCuriousResult) obj);
    }

    public static Consumer create(QuestionListPresenter questionListPresenter, int index) {
        return new QuestionListCuriosityPostedConsumer(questionListPresenter, index);
    }
}
