/*
 * RxJava error Consumer that casts each received value to Throwable and forwards it to the static
 * AutoAnswerRepliesPresenter.onFeedbackFailed. Being stateless, it exposes one shared instance,
 * and a value that is not a Throwable raises ClassCastException.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.autoanswer.replies.AutoAnswerRepliesPresenter;

import io.reactivex.functions.Consumer;


public final class AutoAnswerRepliesDefaultErrorConsumer implements Consumer {
  private static final AutoAnswerRepliesDefaultErrorConsumer instance = 
      new AutoAnswerRepliesDefaultErrorConsumer();

  private AutoAnswerRepliesDefaultErrorConsumer() {
  }

  public static Consumer getInstance() {
    return instance;
  }

  @Override
  public void accept(Object throwable) throws Exception {
    AutoAnswerRepliesPresenter.onFeedbackFailed((Throwable) throwable);
  }
}
