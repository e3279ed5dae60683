/*
 * Relays each banner height reported through AutoNoticeBannerListener to the wrapped
 * MainHomeFragment through setBannerHeight. Instances come only from create, which binds each
 * listener to one fragment.
 */
package unnamed;

import com.fenvonia.app.fendevo.newbapul.view.banner.auto.AutoNoticeBannerListener;
import com.fenvonia.app.fendevo.newbapul.view.main.home.MainHomeFragment;


public final class BannerHeightListener implements AutoNoticeBannerListener {

  private final MainHomeFragment fragment;

  private BannerHeightListener(MainHomeFragment fragment) {
    this.fragment = fragment;
  }

  public static AutoNoticeBannerListener create(MainHomeFragment fragment) {
    return new BannerHeightListener(fragment);
  }

  @Override
  public void onBannerHeight(int height) {
    fragment.setBannerHeight(height);
  }
}
