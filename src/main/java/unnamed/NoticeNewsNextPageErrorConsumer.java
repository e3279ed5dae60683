/*
 * Sends next-page notice failures to a NoticeNewsPresenter. create binds the presenter to a new
 * consumer, and accept casts each value to Throwable and calls showNextNoticeListError.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.notice.news.NoticeNewsPresenter;

import io.reactivex.functions.Consumer;


/**
 * Error consumer for loading the next notice page, kept apart from the first-page error path.
 */
public final class NoticeNewsNextPageErrorConsumer implements Consumer {

  /**
   * Final and set once, so this consumer always reports to the same presenter.
   */
  private final NoticeNewsPresenter presenter;

  private NoticeNewsNextPageErrorConsumer(NoticeNewsPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(NoticeNewsPresenter presenter) {
    // A new consumer per call, each holding its own presenter.
    return new NoticeNewsNextPageErrorConsumer(presenter);
  }

  @Override
  public void accept(Object value) throws Exception {
    // Only Throwables reach this consumer, so the cast holds.
    presenter.showNextNoticeListError((Throwable) value);
  }
}
