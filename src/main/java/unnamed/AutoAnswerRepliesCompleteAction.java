/*
 * RxJava completion Action that calls the static AutoAnswerRepliesPresenter.onFeedbackSent when
 * run. It captures nothing, so one shared instance returned by getInstance serves every
 * subscription.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.autoanswer.replies.AutoAnswerRepliesPresenter;

import io.reactivex.functions.Action;


public final class AutoAnswerRepliesCompleteAction implements Action {
  private static final AutoAnswerRepliesCompleteAction instance = 
      new AutoAnswerRepliesCompleteAction();

  private AutoAnswerRepliesCompleteAction() {
  }

  public static Action getInstance() {
    return instance;
  }

  @Override
  public void run() throws Exception {
    AutoAnswerRepliesPresenter.onFeedbackSent();
  }
}
