/*
 * Delivers each CubeCuriousResult emitted by an RxJava stream to a static QuestionDetailPresenter
 * success handler, through one shared consumer from getInstance.
 */
package unnamed;

import com.fenvonia.api.api.model.CubeCuriousResult;
import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailPresenter;

import io.reactivex.functions.Consumer;

/**
 * Stateless success callback; one shared instance serves every subscription because it keeps no
 * presenter.
 */
public final class QuestionPushPostedConsumer implements Consumer {
  /**
   * Created once at class initialization and returned by every getInstance call.
   */
  private static final QuestionPushPostedConsumer INSTANCE = new QuestionPushPostedConsumer();

  private QuestionPushPostedConsumer() {
  }

  public static Consumer getInstance() {
    return INSTANCE;
  }

  /**
   * Delegates to a static presenter method, so the result is handled without any presenter
   * instance.
   */
  @Override public void accept(Object arg) throws Exception {
    // The cast requires CubeCuriousResult emissions; any other type throws ClassCastException
    // before the presenter runs.
    QuestionDetailPresenter.onQuestionPushPosted((CubeCuriousResult) arg);
  }
}
