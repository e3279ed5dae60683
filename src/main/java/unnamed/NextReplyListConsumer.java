/*
 * Delivers each next reply page to the question detail presenter. create binds one presenter to a
 * new consumer, and accept casts the raw value to ReplyListResult and calls onNextReplyListLoaded.
 */
package unnamed;

import com.fenvonia.api.api.model.v2.reply.ReplyListResult;
import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailPresenter;

import io.reactivex.functions.Consumer;

/**
 * Success callback that hands each emitted reply list page to the presenter's next-page handler.
 */
public final class NextReplyListConsumer implements Consumer {
  /**
   * Final, and accept calls it with no null check, so a consumer made from a null presenter throws
   * NullPointerException on the first page.
   */
  private final QuestionDetailPresenter presenter;

  private NextReplyListConsumer(QuestionDetailPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(QuestionDetailPresenter presenter) {
    // Builds a new consumer per call; none is cached.
    return new NextReplyListConsumer(presenter);
  }

  /**
   * The stream must emit ReplyListResult items; any other type throws ClassCastException inside
   * the callback.
   */
  @Override public void accept(Object arg) throws Exception {
    presenter.onNextReplyListLoaded((ReplyListResult) arg);
  }
}
