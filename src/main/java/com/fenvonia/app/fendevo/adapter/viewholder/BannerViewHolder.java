/*
 * Caches the pager and page indicator of a banner row so that an adapter can bind them without
 * looking them up again. The holder handles no clicks. It only finds the two views once at
 * construction and hands them out through getters.
 */
package com.fenvonia.app.fendevo.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.components.BannerViewPager;
import com.fenvonia.app.fendevo.view.customview.CirclePageIndicator;

public class BannerViewHolder extends RecyclerView.ViewHolder {
    private BannerViewPager viewPager;
    private CirclePageIndicator circlePageIndicator;

    public BannerViewHolder(View itemView) {
        super(itemView);
        viewPager = (BannerViewPager) itemView.findViewById(R.id.viewPager);
        circlePageIndicator = (CirclePageIndicator) itemView.findViewById(R.id.circlePageIndicator);
    }

    public BannerViewPager getViewPager() { return viewPager; }
    public CirclePageIndicator getCirclePageIndicator() {
        return circlePageIndicator;
    }
}
