/*
 * Delivers each next-page notice result to a NoticeNewsPresenter. create binds the presenter to a
 * new consumer, and accept casts the raw value to NoticeListOutput and calls appendNoticeList; the
 * matching failure path is NoticeNewsNextPageErrorConsumer.
 */
package unnamed;

import com.fenvonia.api.api.model.NoticeListOutput;
import com.fenvonia.app.fendevo.newbapul.view.notice.news.NoticeNewsPresenter;

import io.reactivex.functions.Consumer;


/**
 * Consumer for later notice pages; the presenter appends the result instead of replacing the list.
 */
public final class NoticeNewsNextPageConsumer implements Consumer {

  /**
   * Final and set once, so all pages handled by this consumer go to one presenter.
   */
  private final NoticeNewsPresenter presenter;

  private NoticeNewsNextPageConsumer(NoticeNewsPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(NoticeNewsPresenter presenter) {
    // A new consumer per call; nothing is shared between subscriptions.
    return new NoticeNewsNextPageConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    // A value of any other type fails the cast with ClassCastException.
    presenter.appendNoticeList((NoticeListOutput) value);
  }
}
