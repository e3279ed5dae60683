/*
 * RxJava Consumer that pairs a notice banner presenter with a string key fixed at creation; each
 * emitted value is cast to NoticeListOutput and delivered to onFreshNoticesLoaded together with
 * that key. The key is passed through unchanged, so whatever create received, null included,
 * reaches the presenter.
 */
package unnamed;

import com.fenvonia.api.api.model.NoticeListOutput;
import com.fenvonia.app.fendevo.newbapul.view.banner.auto.AutoNoticeBannerPresenter;

import io.reactivex.functions.Consumer;


public final class AutoNoticeBannerKeyedConsumer implements Consumer {
  private final AutoNoticeBannerPresenter presenter;

  private final String key;

  private AutoNoticeBannerKeyedConsumer(AutoNoticeBannerPresenter presenter, String key) {
    this.presenter = presenter;
    this.key = key;
  }

  public static Consumer create(AutoNoticeBannerPresenter presenter, String key) {
    return new AutoNoticeBannerKeyedConsumer(presenter, key);
  }

  @Override
  public void accept(Object result) throws Exception {
    presenter.onFreshNoticesLoaded(key,(NoticeListOutput) result);
  }
}
