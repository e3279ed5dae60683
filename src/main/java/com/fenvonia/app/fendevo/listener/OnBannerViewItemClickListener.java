/*
 * Separate click callbacks for top and middle banner items, each passing the clicked CubeNotice.
 */
package com.fenvonia.app.fendevo.listener;

import com.fenvonia.api.api.model.CubeNotice;

public interface OnBannerViewItemClickListener {
    void onTopBannerItemClick(CubeNotice dataItem);
    void onMiddleBannerItemClick(CubeNotice dataItem);
}
