/*
 * RxJava Consumer tied to one notice banner presenter that casts each incoming value to Throwable
 * and reports it through onNoticeRequestFailed. A separate instance is created per presenter, so
 * failures reach only the presenter it was created with.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.banner.auto.AutoNoticeBannerPresenter;

import io.reactivex.functions.Consumer;


public final class AutoNoticeBannerErrorConsumer implements Consumer {
  private final AutoNoticeBannerPresenter presenter;

  private AutoNoticeBannerErrorConsumer(AutoNoticeBannerPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(AutoNoticeBannerPresenter presenter) {
    return new AutoNoticeBannerErrorConsumer(presenter);
  }

  @Override
  public void accept(Object throwable) throws Exception {
    presenter.onNoticeRequestFailed((Throwable) throwable);
  }
}
