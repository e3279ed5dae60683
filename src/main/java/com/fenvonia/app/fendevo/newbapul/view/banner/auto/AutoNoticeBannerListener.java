/*
 * Callback that receives a banner height; the notice banner fragment sends 0 when it has no
 * notices to show.
 */
package com.fenvonia.app.fendevo.newbapul.view.banner.auto;

public interface AutoNoticeBannerListener {
    void onBannerHeight(int height);
}
