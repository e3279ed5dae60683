/*
 * RxJava Consumer holding one notice banner presenter; each emitted value is cast to
 * NoticeListOutput and given to onNoticeListFetched. Unlike AutoNoticeBannerKeyedConsumer it
 * carries no key, and unlike the error consumer it expects results rather than Throwables.
 */
package unnamed;

import com.fenvonia.api.api.model.NoticeListOutput;
import com.fenvonia.app.fendevo.newbapul.view.banner.auto.AutoNoticeBannerPresenter;

import io.reactivex.functions.Consumer;


public final class AutoNoticeBannerSuccessConsumer implements Consumer {
  private final AutoNoticeBannerPresenter presenter;

  private AutoNoticeBannerSuccessConsumer(AutoNoticeBannerPresenter presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(AutoNoticeBannerPresenter presenter) {
    return new AutoNoticeBannerSuccessConsumer(presenter);
  }

  @Override
  public void accept(Object result) throws Exception {
    presenter.onNoticeListFetched((NoticeListOutput) result);
  }
}
