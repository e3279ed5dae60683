/*
 * RxJava Consumer bound to one replies presenter at creation; each value it receives is cast to
 * Throwable and passed to that presenter's handleRepliesError. Because the raw Consumer type
 * accepts Object, a value that is not a Throwable fails with ClassCastException.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.autoanswer.replies.AutoAnswerRepliesPresenter;

import io.reactivex.functions.Consumer;


public final class AutoAnswerRepliesErrorConsumer implements Consumer {
  private final AutoAnswerRepliesPresenter presenter;

  private AutoAnswerRepliesErrorConsumer(AutoAnswerRepliesPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(AutoAnswerRepliesPresenter presenter) {
    return new AutoAnswerRepliesErrorConsumer(presenter);
  }

  @Override
  public void accept(Object throwable) throws Exception {
    presenter.handleRepliesError((Throwable) throwable);
  }
}
